package com.ralvalor.translit;

import android.content.Context;

/**
 * Splits input into Latin and Indic runs and routes them to the store or to the Indic combiner.
 */
class TransliteratorBase {
	
	/**
	 * Static, so each new instance replaces the store used by every instance.
	 */
	private static Transliterator2 store;
	private IndicTransliterator combiner;
	private Context context;
	private boolean allAscii;

	protected TransliteratorBase(Context cont) {
	
		store = new Transliterator2(cont);
		combiner = IndicTransliterator.getInstance();
		context = cont;
	}
	/**
	 * Returns an array of oldSize + increment with the first oldSize chars copied; null data
	 * yields an array of increment. E.g. oldSize 10, increment 16 gives 26 slots.
	 */
	private static char[] growBuffer(char[] data, int oldSize, int increment) {
		int i;
		if (data == null)
			data = new char[increment];
		else {
			char[] replace = new char[oldSize];
			for (i = 0; i < oldSize; i++)
				replace[i] = data[i];
			data = new char[oldSize + increment];
			for (i = 0; i < oldSize; i++)
				data[i] = replace[i];
		}
		return data;
	}
	public void clearStore () {
		store.ensureDataStore ();
	}
	
	protected void setMode ( int lang ) {
		if ( lang > 0 || lang <= 11 )
			store.setScriptIfChanged ( lang );
	}
	
	protected String[] lookupWords ( String word, int lang ) {
		return this.store.segmentWords ( word, lang );
	}
	
	protected String[] lookupWordsRange ( String word, int lang, int maxCandidates ) {
		return this.store.suggestPlain ( word, lang, maxCandidates );
	}
	
	
	
	protected char[][] transliterate	(
												String word,		// String to transliterate
												int wordlang,		// Context language id
												int outputlang,		// Output language id
												int placesLang,		// Places language id
												int maxCandidates	// Maximum output words
											) {
		if ( wordlang < 0 && wordlang > 11 )
			return null;
			
		StringBuilder temp = new StringBuilder ();
		// Normalisation pass: Latin letters pass through, Latin-1 letters become ASCII, and
		// anything else marks the word as mixed.
		allAscii = true;
		for (int i =0; i< word.length(); i++){
			
			if (word.charAt(i) >= 'a' && word.charAt(i) <= 'z' || word.charAt(i) >= 'A' && word.charAt(i) <= 'Z')
		
				        temp.append(word.charAt(i));
			else if (word.charAt(i) == '×' || word.charAt(i) == '÷')
					 {
				        allAscii = false;
				        temp.append(word.charAt(i));
					 }
			else if (word.charAt(i) >= 0xC0 && word.charAt(i) <= 0xFF)
			         {
				                // Replace Latin-1 letters with their plain ASCII form
				                int index = word.charAt(i)-192;
				                // The index is the code minus 0xC0, so 0xC0 maps to entry 0 and
				                // 0xFF to entry 63; the table must keep exactly 64 entries. U+00D7
				                // and U+00F7 lie in this range, which is why they are tested
				                // first.
				                String Alphabet[] = {"A" , "A" , "A" , "A" , "A" , "A" , "AE" , "C" , 
				                		"E" , "E" , "E" , "E" , "I" , "I" , "I" , "I" , 
				                		"D" , "N" , "O" , "O" , "O" , "O" , "O" , "" , 
				                		"O" , "U" , "U" , "U" , "U" , "Y" , "p" , "B" , 
				                		"a" , "a" , "a" , "a" , "a" , "a" , "ae" , "c" , 
				                		"e" , "e" , "e" , "e" , "i" , "i" , "i" , "i" , 
				                		"o" , "n" , "o" , "o" , "o" , "o" , "o" , "" , 
				                		"o" , "u" , "u" , "u" , "u" , "y" , "p" , "y"};
				                
				                temp.append(Alphabet[index]);
		                         
			         }
			
			else
			{
				temp.append(word.charAt(i));
				allAscii = false;
				}
		}
		word = temp.toString();
		int len = word.length();
		// Mixed input: runs of Latin letters go through transliterateBytes, runs in U+0900..U+0D7F
		// through the combiner, and other characters are copied as is. Only the first candidate of
		// each Latin run is kept.
		if (allAscii == false) {
			
			
			int a, b, outLen;
			// Extract into sequences
			byte[] subsequenceb;    // Non-Indic subsequence
			char[] subsequenceu;    // Indic subsequence
			char[] output;          // Final output
			char[] transliterated;  // Transliterated Indic subsequence
			char[][] transliteratedV; // Transliterated
			// Twice the input length, so a run plus its 0 terminator always fits.
			subsequenceb = new byte[len * 2];
			subsequenceu = new char[len * 2];
			output = new char[len * 4];
			a = b = outLen = 0;
			for (int i = 0; i < word.length(); i++) {
				// Check for character range
				if ((word.charAt(i) >= 'a' && word.charAt(i) <= 'z') || (word.charAt(i) >= 'A' && word.charAt(i) <= 'Z')) {
					// Masking keeps the byte non-negative, and a letter can never equal the 0
					// terminator.
					subsequenceb[a++] = (byte)(word.charAt(i) & 127); // Build the byte array
					if (b > 0) { // Has unicode subsequence before
						subsequenceu[b] = 0;
						transliterated = this.combiner.transliterate(subsequenceu, wordlang, b);
						if (output.length < outLen + transliterated.length) { // Not enough space for expanded transliterated word
							// Grows output by its current length while keeping outLen chars: 16
							// slots with outLen 10 become 26.
							output = TransliteratorBase.growBuffer(output, outLen == 0 ? output.length : outLen, output.length);
						}
						for (int j = 0; j < transliterated.length; j++)
							output[outLen++] = transliterated[j];
						b = 0;
					}
				} else if (word.charAt(i) >= 0x900 && word.charAt(i) <= 0xD7F) {
					// Bengali RA and VA forms are folded to their base letters before combining;
					// YA is folded except for languages 8 and 9.
					if (word.charAt(i) == 0x9f0) { // Bengali RA
						subsequenceu[b++] = (char)0x9b0;
					} else if (word.charAt(i) == 0x9f1) { // Bengali VA
						subsequenceu[b++] = (char)0x9b5;
					} else if (word.charAt(i) == 0x9df && wordlang != 8 && wordlang != 9) { // Bengali YA
						subsequenceu[b++] = (char)0x9af;
					} else {
						subsequenceu[b++] = word.charAt(i);
					}
					if (a > 0) { // Has byte subsequence before
						// transliterateBytes finds the run length by scanning for this 0.
						subsequenceb[a] = 0;
						transliteratedV = this.transliterateBytes (subsequenceb,  outputlang, wordlang,  placesLang, maxCandidates);
						if (output.length < outLen + transliteratedV[0].length) { // Not enough space for expanded transliterated word
							output = TransliteratorBase.growBuffer(output, outLen == 0 ? output.length : outLen, output.length);
						}
						for (int j = 0; j < transliteratedV[0].length; j++)
							output[outLen++] = transliteratedV[0][j];
						a = 0;
					}
				} else {
					// Flush pending subsequences before copying the character
					if (a > 0) { // Has byte subsequence before
						subsequenceb[a] = 0;
						transliteratedV = this.transliterateBytes (subsequenceb,  outputlang, wordlang,  placesLang, maxCandidates);
						if (output.length < outLen + transliteratedV[0].length) { // Not enough space for expanded transliterated word
							output = TransliteratorBase.growBuffer(output, outLen == 0 ? output.length : outLen, output.length);
						}
						for (int j = 0; j < transliteratedV[0].length; j++)
							output[outLen++] = transliteratedV[0][j];
						a = 0;
					}

					if (b > 0) { // Has unicode subsequence before
						subsequenceu[b] = 0;
						transliterated = this.combiner.transliterate(subsequenceu, wordlang, b);
						if (output.length < outLen + transliterated.length) { // Not enough space for expanded transliterated word
							output = TransliteratorBase.growBuffer(output, outLen == 0 ? output.length : outLen, output.length);
						}
						for (int j = 0; j < transliterated.length; j++)
							output[outLen++] = transliterated[j];
						b = 0;
					}
					if (output.length < outLen + 1) { // No room left for the copied character
						output = TransliteratorBase.growBuffer(output, outLen == 0 ? output.length : outLen, output.length);
					}
					output[outLen++] = word.charAt(i);
				}
			}
			// Finish what is left over at the end
			if (a > 0) { // Has byte subsequence before
				subsequenceb[a] = 0;
				transliteratedV = this.transliterateBytes (subsequenceb,  outputlang, wordlang,  placesLang, maxCandidates);
				if (output.length < outLen + transliteratedV[0].length) { // Not enough space for expanded transliterated word
					output = TransliteratorBase.growBuffer(output, outLen == 0 ? output.length : outLen, output.length);
				}
				for (int j = 0; j < transliteratedV[0].length; j++)
					output[outLen++] = transliteratedV[0][j];
			}
			if (b > 0) { // Has unicode subsequence before
				subsequenceu[b] = 0;
				transliterated = this.combiner.transliterate(subsequenceu, wordlang, b);
				if (output.length < outLen + transliterated.length) { // Not enough space for expanded transliterated word
					output = TransliteratorBase.growBuffer(output, outLen == 0 ? output.length : outLen, output.length);
				}
				for (int j = 0; j < transliterated.length; j++)
					output[outLen++] = transliterated[j];
			}
			// Replace the string
			char[][] tmp = new char[1][outLen];
			// Trimmed to outLen and returned as a single candidate row.
			for (int i = 0; i < outLen; i++) {
				tmp[0][i] = output[i];
			}
			return tmp;
		}
		
		
		    {// Check if word is English
			try
			{
				// Pure Latin input: each candidate string becomes one row; rows after a null entry
				// stay null, and any exception yields null.
				String s[] = lookupRange(word, outputlang, wordlang, placesLang, maxCandidates);
												
				char r[][] = null;
				if (s!=null)
				{
					r = new char[s.length][];
					for (int i = 0; i < s.length && s[i] != null; i++)
						r[i] = s[i].toCharArray();
				}
				return r;
			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		   }
	}
	
	/**
	 * bS must contain a 0 byte; the subword is the bytes before the first one. Null input returns
	 * null.
	 */
	protected char[][] transliterateBytes (	byte[] bS, // Byte subsequence to transliterate
			 final int transliteratedLangId, // Transliterated language Id 
			 final int wordLangId,  // English or not
            final int defaultCandidateCount,
            final int placesLangId
	) {
			String subword;
			int i = 0;
			if (bS == null)
				return null;
			// Calculate length of subsequence
			while (bS[i] != 0)
				i++;
			subword = new String(bS, 0, i);	
			char r[][] = null;
			 {
				String s[] = lookupRange(subword, transliteratedLangId, wordLangId, defaultCandidateCount, placesLangId);
				if (s!=null)
				{
					r = new char[s.length][];
					for (i = 0; i < s.length && s[i] != null; i++)
						r[i] = s[i].toCharArray();
				}
			}
			return r;
	}
	
	protected String[] transliterateToWords	(
			String word,		// String to transliterate
			int wordlang,		// Context language id
			int outputlang,		// Output language id
			int placesLang,		// Places language id
			int maxCandidates	// Maximum output words
			) {
		// Drops null and empty rows, returning a shorter array when any were dropped. Null from
		// transliterate is passed on.
		char a[][];
		String s[];
		int i, j;
		a = this.transliterate(word, wordlang, maxCandidates, outputlang, placesLang);
		if (a == null)
			return null;
		s = new String[a.length];  // Raw 2D array of words of 1st, 2nd, 3rd... candidates of word1 word2...
		if (a != null) {
			j = 0;
			for (i = 0; i < a.length; i++) {
				if (a[i] != null && a[i].length > 0) {
					s[j] = new String(a[i]);
					j++;
				}
			}
		} else {
			j = 0;
		}
		if (j < a.length) {
			String[] t = new String[j];
			for (i = 0; i < j; i++)
				t[i] = s[i];
			return t;
		}
		return s;
	}
	
	protected String[] lookupRange ( String prefix, final int outputlang, final int defaultCount,final int letterTypeLangId, final int placesLangId  ) {
		// Only the first three arguments reach store.suggest, the third as the candidate count.
		return (store.suggest(prefix, outputlang, defaultCount));
	}
	
}
