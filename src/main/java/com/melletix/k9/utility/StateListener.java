/*
 * Declares two callbacks, onStart and onStop, for an implementer to supply.
 */
package com.melletix.k9.utility;

public interface StateListener {
    void onStart();

    void onStop();
}
