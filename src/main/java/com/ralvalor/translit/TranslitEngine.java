/*
 * Exposes TransliteratorBase publicly: every override passes its arguments straight to the
 * superclass and returns its result unchanged, so the behaviour lives entirely in the base class.
 */
package com.ralvalor.translit;

import android.content.Context;

public class TranslitEngine extends TransliteratorBase {
	/**
	 * Static, so one value is shared by every engine instance and any caller in the process.
	 */
	public static String language;
	public TranslitEngine(Context ctx) {
		super(ctx);
	}
	@Override public void setMode(int mode) {
		super.setMode(mode);
		
	}
	@Override public String[] lookupWords(String key, int language) {
		return super.lookupWords(key,language);
	}
	@Override
	public String[] lookupWordsRange(String key, int fromLang, int toLang) {
		return super.lookupWordsRange(key, fromLang, toLang);
	}
	@Override
	public char[][] transliterate(String key, int squash, int diff, int fromLang, int toLang) {
		return super.transliterate(key, squash, diff, fromLang, toLang);
	}
	@Override
	public String[] transliterateToWords(String key, int squash, int diff, int fromLang, int toLang) {
		return super.transliterateToWords(key, squash, diff, fromLang, toLang);
	}
	
}
