/*
 * Callback interface whose single method receives an int mask and a key text string.
 */
package com.ralvalor.indic;

public interface CommitListener
{
    public void onCommit(int mask, String keyText);
}
