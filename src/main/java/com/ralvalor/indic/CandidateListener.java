/*
 * Callback interface taking an int mask and a raw, untyped ArrayList.
 */
package com.ralvalor.indic;

import java.util.ArrayList;

public interface CandidateListener
{
    void onCandidates(int mask, ArrayList candidateList);
}
