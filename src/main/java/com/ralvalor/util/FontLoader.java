/*
 * Picks a script for a piece of text and the typeface to draw it with. detectTextScript splits
 * text on spaces and passes characters at or above U+0100 to detectScript. detectScript maps Indic
 * Unicode blocks and ASCII to the language ids used by DeviceInfo.getLanguageName, gated by
 * LicenseChecker.isLanguageEnabled, and counts each hit in scriptHits. getTypeface then turns such
 * an id into a Typeface loaded from the app's assets and caches some of them in static fields. All
 * state is static and shared across callers.
 */
package com.ralvalor.util;

import android.content.Context;
import android.graphics.Typeface;
import com.ralvalor.license.LicenseChecker;

public class FontLoader  {

    public static boolean enabled = true;
    private static int limit = 100;
    /**
     * Hit counters indexed by script id and incremented by detectScript; the 22 slots cover ids 0
     * to 20.
     */
    private static long [] scriptHits = new long [22];

    private static int [] scriptCounts = new int [15];
    private static boolean initialized= false;
    private static boolean loaded = false;
    /**
     * getTypeface fills the Hindi, Tamil, Telugu, Punjabi and Odia fields on their first request
     * and reuses them after that.
     */
    private static Typeface englishFont, hindiFont, punjabiFont, malayalamFont, tamilFont, odiaFont, teluguFont;

    /**
     * Maps a character to the script id of its Unicode block, if that language is enabled,
     * and counts the hit. Returns 65535 when no enabled script matches.
     */
    public static int detectScript (int c)
    {
        // U+0900 to U+097F, the Devanagari block, is shared by Hindi (0) and Marathi (10). If
        // either one is enabled, the character is counted under 0 and 0 is returned.
        if(c >= 2304 && c <= 2431 && (LicenseChecker.isLanguageEnabled(0) || LicenseChecker.isLanguageEnabled(10)))
        {
            scriptHits[0]++;
            return 0;
        }
        if(c >= 2560 && c <=2687 && LicenseChecker.isLanguageEnabled(2))
        {
            scriptHits[2]++;
            return 2;
        }
        if(c >= 2688 && c <= 2815 && LicenseChecker.isLanguageEnabled(1))
        {
            scriptHits[1]++;
            return 1;
        }
        if(c >= 2816 && c <= 2943 && LicenseChecker.isLanguageEnabled(7))
        {
            scriptHits[7]++;
            return 7;
        }
        if(c >= 2944 && c <= 3071 && LicenseChecker.isLanguageEnabled(4))
        {
            scriptHits[4]++;
            return 4;
        }
        if(c >= 3072 && c <= 3199 && LicenseChecker.isLanguageEnabled(5))
        {
            scriptHits[5]++;
            return 5;
        }
        if(c >= 3200 && c <= 3327 && LicenseChecker.isLanguageEnabled(6))
        {
            scriptHits[6]++;
            return 6;
        }
        if(c >= 3328 && c <= 3455 && LicenseChecker.isLanguageEnabled(3))
        {
            scriptHits[3]++;
            return 3;
        }
        if(c >= 2432 && c <= 2559 && LicenseChecker.isLanguageEnabled(8))
        {
            scriptHits[8]++;
            return 8;
        }
        // ASCII characters map to English (20). A character in a block whose language is disabled
        // falls through to 65535.
        if(c <= 127 && LicenseChecker.isLanguageEnabled(20) )
        {
            scriptHits[20]++;
            return 20;
        }

        return 65535;
    }


    private static String delimiters = "[ /,:<>!~@#$%^&()+=?()\"|!\\[#$-]";

    /**
     * Returns the script of the first word that has a non-digit character at or above U+0100,
     * using the last such character of that word; empty words are skipped, and no such word gives
     * 20.
     */
    public static int detectTextScript(String text)
    {
    	// Consecutive or leading spaces give empty tokens, which are skipped like Latin words. An
    	// all-space string splits to an empty array and gives 20.
    	String [] tokens = text.split(" ");
    	int len = tokens.length;
    	if(len>0)
    	{
	    	for(int i=0; i<len; i++ )
        	{
        		String word = tokens[i];
        		int n;
        		if(word.length()==0)
        			n=-1;
        		else
        		{
	            	// Only the first 50 characters of a word are scanned.
	            	if(word.length()>50)
	            	{
	            		word = word.substring(0, 50);
	            	}
	            	boolean f=false;
	            	n=20;
	            	// The loop does not stop at a match, so the last qualifying character sets n,
	            	// and detectScript counts every qualifying character. For "abc नमस्ते", abc
	            	// has no qualifying character and is skipped; the second word then gives 0 if
	            	// Hindi or Marathi is enabled.
	            	for(int j=0; j <word.length(); j++)
	            	{
	            		if(!FontLoader.isDigit(word.charAt(j)) && word.charAt(j) >= 256)
	            		{
	            			// f is set even when detectScript returns 65535. Such a word ends the
	            			// search, and 65535 is returned instead of later words being tried.
	            			n=FontLoader.detectScript(word.charAt(j));
	            			f=true;
	            		}
	            	}
	            	if(!f)
	            		n=-1;
        		}
            	if(n!=-1)
            		return n;
        	}
    		return 20;
    	}
    	else
    		return 20;        
    }
    
    /**
     * appId uses the same ids as detectScript. Ids 8, 9, 1 and 6 create a new Typeface on every
     * call, and ids that are not listed return null.
     */
    public final static Typeface getTypeface (int appId, Context context)
    {
        switch (appId) {
            case 0:
            case 10:
                if(hindiFont == null)
                    hindiFont = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansHindi.ttf");
                return hindiFont;
            case 4:
                if(tamilFont == null)
                    tamilFont = Typeface.createFromAsset(context.getAssets(),"fonts/DroidSansTamil.ttf");
                return tamilFont;
            case 5:
                if(teluguFont == null)
                    teluguFont = Typeface.createFromAsset(context.getAssets(),"fonts/DroidSansTelugu.ttf");
                return teluguFont;
            case 3:
                return malayalamFont;
            case 8:
            case 9:
                return Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansBengali.ttf");
            case 2:
                if(punjabiFont == null)
                    punjabiFont = Typeface.createFromAsset(context.getAssets(),"fonts/DroidSansPunjabi.ttf");
                return punjabiFont;
            case 1:
                return Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansGujarati.ttf");
            case 7:
                if(odiaFont == null)
                    odiaFont = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansOdia.ttf");
                return odiaFont;
            case 6:
                return Typeface.createFromAsset(context.getAssets(),"fonts/KNMohantyOT-Med.ttf");
            case 20:
                return englishFont;
        }
        return null;
    }



    /**
     * Returns true only for ASCII 0 to 9. For '5', '5' - '0' is 5, while a char below '0' gives a
     * negative int.
     */
    public static boolean isDigit (char c)
    {
        if(c - '0' >=0 && c - '0' <= 9)
        {
            return true;
        }
        return false;
    }


}
