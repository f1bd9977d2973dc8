/*
 * Callback interface whose single method receives an integer action code.
 */
package com.ralvalor.indic;

public interface ActionListener
{
    public void onAction(int actionCode);
}
