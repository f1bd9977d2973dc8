/*
 * Loads and caches the resources used for transliteration: word maps, raw dictionary bytes and
 * exception tries for English and for one selected Indic language at a time. The constructor fills
 * the English map, bytes and trie and then the Hindi exception trie; getMap, getBytes and getTrie
 * return the cached language data when the requested id matches currentLang and otherwise load it
 * through loadMap, loadDictBytes or loadTrie. Each resource path comes from mapPath, dictPath or
 * exceptionPath, keyed by a kind code (1 English, 2 language, 3 places, 4 names, 5 English names)
 * and a language id.
 */
package com.ralvalor.translit;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

final class Transliterator {
	
	/**
	 * langTrie, langMap and langBytes hold data for one language at a time; each load replaces the
	 * previous one.
	 */
	private DictionaryTrie langTrie;
	
	private WordMap langMap;
	private WordTrie englishTrie;
	
	private Hyphenator streamReader = new Hyphenator();	
    
	private long loadTime;
	/**
	 * Shared by all three language caches: loading any of them records its language here, so a
	 * later request for the same id from another getter is treated as cached.
	 */
	private int currentLang = 1;
	/**
	 * mainTrie, mainMap and mainBytes hold the English data loaded by the constructor.
	 */
	private DictionaryTrie mainTrie;
	private WordMap mainMap = new WordMap();
	private byte[] mainBytes;
	private byte[] langBytes;
	
	
	Transliterator() {
		loadTime = System.currentTimeMillis();
		
		// If the English map resource is missing, the constructor stops here, leaving mainBytes,
		// mainTrie and langTrie unset.
		InputStream stream = getClass().getResourceAsStream(mapPath(1, currentLang));
		if(stream==null)
			return;
		mainMap.loadRaw(stream);
		
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		stream = getClass().getResourceAsStream (dictPath(1, currentLang));
		 mainBytes = null;
		 mainBytes = Hyphenator.readAll( stream );
		try {
			stream.close ();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.mainTrie = new DictionaryTrie ();
		stream = getClass().getResourceAsStream (exceptionPath(1, currentLang));
			this.mainTrie.load (stream);
		try {
			stream.close ();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Loads the Hindi exception trie (language id 0) into langTrie, which also moves
		// currentLang from 1 to 0.
		loadTrie( 2, 0 );
		
		// Elapsed construction time in milliseconds, printed to standard output.
		loadTime = System.currentTimeMillis() - loadTime;
		System.out.println("loading time="+loadTime);
	}
	
	/**
	 * Reads a whole resource into bytes and, for language id 1 or 2, stores them as mainBytes or
	 * langBytes; a null or empty path returns null and stores nothing.
	 */
	private byte[] loadBytes ( int languageId, String dictionaryPath ) {
		byte[] result;
		if(dictionaryPath == null || dictionaryPath.length() == 0)
		{
			return null;
		}
		else
		{
		 Hyphenator readStream = new Hyphenator();
		 InputStream stream = getClass().getResourceAsStream ( dictionaryPath );
		 System.out.println("!!!!!"+dictionaryPath);
		 result = Hyphenator.readAll( stream );
		 try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		switch ( languageId ) {
			case 1: // English
				this.mainBytes = null;
				this.mainBytes = result;
				break;
			case 2: // Language
				this.langBytes = null;
				this.langBytes = result;
				break;
			default:
				break;
		}
		
		return result;
	}
	
	private boolean loadEnglishDict () { // This will load English Dictionary
		long start = System.currentTimeMillis();
		// englishTrie is assigned before the resource check, so a missing file leaves an empty
		// trie and getEnglishDictionary does not retry.
		this.englishTrie = new WordTrie();
		InputStream stream = getClass().getResourceAsStream ("/com/ralvalor/transliteration/DICT/english_dic.txt");
		if( stream == null ) {
			Log.e("TRANS","Eng trie load Fin null");
			return false;
		} 
		this.englishTrie.load(stream);
		Log.e("TRANS","Eng trie load Successful");
		try {
			stream.close ();
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("English load="+(System.currentTimeMillis() - start));
		return true;
	}
	
	
	/**
	 * Only kind 1 and kind 2 with dictionary 0 have exception files; for other ids the path is
	 * empty and the trie is not replaced, but currentLang is still set when languageId is 2.
	 */
	private void loadTrie ( int languageId, int dictionary ) {
		String path = exceptionPath ( languageId, dictionary );
		if(path != null && path.length() != 0)
		{
		DictionaryTrie result = new DictionaryTrie ();
		InputStream stream = getClass().getResourceAsStream (path);
			result.load( stream);
		try {
			stream.close ();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			stream.close ();
		} catch (IOException e) {
			e.printStackTrace();
		}
		switch ( languageId ) {
			case 1:
				this.mainTrie = result;
				break;
			case 2:
				this.langTrie = result;
				break;
			default:
				break;
		}
		}
		if ( languageId == 2 )
			this.currentLang = dictionary;
	}
	
	/**
	 * For kind 2 an unknown language id gives null, and an unknown kind gives an empty string;
	 * loadMap skips loading on either.
	 */
	private static String mapPath ( int forWhat, int languageId ) {
		String result = "";
		switch ( forWhat ) {
			case 1: // English->Hindi Word Map
				result = "/com/ralvalor/transliteration/Maps/EnglishWords-HindiMap";
				break;
			case 2: // Language Word Map
				switch ( languageId ) {
					case 0:
						result = "/com/ralvalor/transliteration/Maps/HindiWords-HindiMap";
						break;
					case 2:
						result = "/com/ralvalor/transliteration/Maps/PunjabiMap";
						break;
					case 3:
						result = "/com/ralvalor/transliteration/Maps/MalayalamMapChillu";
						break;
					case 4:
						result = "/com/ralvalor/transliteration/Maps/TamilMap";
						break;
					case 5:
						result = "/com/ralvalor/transliteration/Maps/TeluguMap";
						break;
					case 6:
						result = "/com/ralvalor/transliteration/Maps/KannadaMap";
						break;
					case 7:
						result = "/com/ralvalor/transliteration/Maps/OriyaMap";
						break;
					case 8:
						result = "/com/ralvalor/transliteration/Maps/BengaliMap";
						break;
					case 9:
						result = "/com/ralvalor/transliteration/Maps/AssameseMap";
						break;
					case 10:
						result = "/com/ralvalor/transliteration/Maps/MarathiMap";
						break;
					case 1:
						result = "/com/ralvalor/transliteration/Maps/GujaratiMap";
						break;
					default:
						result = null;
						break;
				}
				break;
			case 3: // Places Hindi Word Map
				result = "/com/ralvalor/transliteration/Maps/HindiWords-HindiMap";
				break;
			case 4: // Names Hindi Word Map
				result = "/com/ralvalor/transliteration/Maps/Names-HindiMap";
				break;
			case 5: // English Names Word Map
			result = "/com/ralvalor/transliteration/Maps/EnglishNames-HindiMap";
			break;
		}
		return result;
	}
	
	/**
	 * Never returns null: kind 2 falls back to the Hindi dictionary for any id without its own
	 * case, and an unknown kind gives an empty string.
	 */
	private static String dictPath ( int forWhat, int languageId ) {
		String result = "";
		switch ( forWhat ) {
			case 1: // English Dictionary
				result = "/com/ralvalor/transliteration/DICT/EnglishWords_inHindi-Dict";
				break;
			case 2: // Language Dictionary
				switch ( languageId ) {
					default:
						result = "/com/ralvalor/transliteration/DICT/Hindi_Words-Dict";
						break;
					case 1:
						result = "/com/ralvalor/transliteration/DICT/Gujarati_Words-Dict";
						break;
					case 2:
						result = "/com/ralvalor/transliteration/DICT/Punjabi_Words-Dict";
						break;
					case 3:
						result = "/com/ralvalor/transliteration/DICT/Malayalam_Words-Dict";
						break;
					case 4:
						result = "/com/ralvalor/transliteration/DICT/Tamil_Words-Dict";
						break;
					case 5:
						result = "/com/ralvalor/transliteration/DICT/Telugu_Words-Dict";
						break;
					case 6:
						result = "/com/ralvalor/transliteration/DICT/Kannada_Words-Dict";
						break;
					case 7:
						result = "/com/ralvalor/transliteration/DICT/Oriya_Words-Dict";
						break;
					case 8:
						result = "/com/ralvalor/transliteration/DICT/Bengali_Words-Dict";
						break;
					case 9:
						result = "/com/ralvalor/transliteration/DICT/Assamese_Words-Dict";
						break;
					case 10:
						result = "/com/ralvalor/transliteration/DICT/Marathi_Words-Dict";
						break;
				}
				break;
			case 3: // Places
				result = "/com/ralvalor/transliteration/DICT/NewPlacesDict";
				break;
			case 4: // Names
				result = "/com/ralvalor/transliteration/DICT/NewNamesDict";
				break;
			case 5: // English Names
				result = "/com/ralvalor/transliteration/DICT/English_Names-Dict";
				break;
		}
		return result;
	}
	
	/**
	 * Returns an empty string for every pair except kind 1 with any id and kind 2 with id 0.
	 */
	private static String exceptionPath ( int forWhat, int languageId ) {
		String result = "";
		switch ( forWhat ) {
			case 1: // English Exception
				result = "/com/ralvalor/transliteration/EXC/EnglishExceptionNew_Ralvalor";
				break;
			case 2: // Hindi Exception
				switch ( languageId ) {
					case 0:
						result = "/com/ralvalor/transliteration/EXC/HindiExceptionNew_Ralvalor";
						break;
				}
				break;
		}
		return result;
	}
	
	/**
	 * Loads the English word trie on first use only.
	 */
	protected final WordTrie getEnglishDictionary () {
		if ( this.englishTrie == null )
			this.loadEnglishDict ();
		return this.englishTrie;
	}

	final void loadMap(int forWhat, int languageId) {
		String path = mapPath ( forWhat, languageId );
		if ( path != null && path.length() != 0 ) {
		WordMap wordMap;
		// The loader is chosen by languageId alone, so id 3 uses load and every other id uses
		// loadRaw, whatever the kind.
		if(languageId==3)
		{
			wordMap = new WordMap();
			InputStream stream = getClass().getResourceAsStream (path);
			wordMap.load( stream );
			try {
				stream.close ();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		else
		{
			wordMap = new WordMap();
			InputStream stream = getClass().getResourceAsStream (path);
			wordMap.loadRaw( stream );
			try {
				stream.close ();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only kinds 1 and 2 keep the loaded map.
		switch ( forWhat ) {
			case 1: // English->Hindi Word Map
				this.mainMap = wordMap;
				break;
			case 2: // Language Word Map
				this.langMap = wordMap;
				break;
		}
		}
		// currentLang changes for kind 2 even when the path was null and nothing was loaded; for
		// example, id 11 gives a null path, so langMap stays as it was while currentLang becomes
		// 11.
		if ( forWhat == 2 )
			this.currentLang = languageId;
	}
	
	final byte[] loadDictBytes ( int languageId, int dictionary ) {
		// The languageId argument acts as the kind code for dictPath and loadBytes, and dictionary
		// as the language id; getBytes passes kind 2 here, so the result lands in langBytes.
		byte[] result = loadBytes( languageId, dictPath ( languageId, dictionary ) );
		if ( languageId == 2 )
			this.currentLang = dictionary;
		return result;
	}
	
	// Language Word Map
	final WordMap getMap ( int forWhat, int languageId ) {
		// On a language change the map is loaded into langMap and returned from this same call.
		// An unknown forWhat returns an empty map.
		WordMap result = new WordMap ();
		
			switch ( forWhat ) {
				case 1: // English->Hindi Word Map
					result = this.mainMap;
					break;
				case 2: // Language Word Map
					// A cached map is reused only when the id matches and langMap is non-null.
					if ( languageId == this.currentLang && this.langMap != null )
						result = this.langMap;
					else {
						this.loadMap ( forWhat, languageId );
						result = this.langMap;
					}
					break;
			}
		return result;
	}
	
	/**
	 * As with getMap and getTrie, a language change returns the freshly loaded bytes from this same
	 * call. An unknown forWhat returns null.
	 */
	final byte[] getBytes ( int forWhat, int languageId ) {
		byte[] result = null;
			switch ( forWhat ) {
			case 1: // English Dictionary
				result = this.mainBytes;
				break;
			case 2: // Language Dictionary
				// Same match-and-non-null test as getMap; otherwise loadDictBytes reads the
				// dictionary and stores it in langBytes.
				if ( languageId == this.currentLang && this.langBytes != null )
					result = this.langBytes;
				else
					result = this.loadDictBytes ( forWhat, languageId );
				break;
			}
			return result;
	}
	
	// Exception trie
	final DictionaryTrie getTrie ( int forWhat, int languageId ) {
		// Same pattern as getMap: a language change loads the trie and returns it from this same
		// call.
		DictionaryTrie result = new DictionaryTrie ();
		
			switch ( forWhat ) {
				case 1: // English Exception
					result = this.mainTrie;
					break;
				case 2: // Language Exception
					// Unlike getMap and getBytes there is no null check, so a matching id returns
					// langTrie as it stands.
					if ( languageId == this.currentLang )
						result = this.langTrie;
					else {
						this.loadTrie ( forWhat, languageId );
						result = this.langTrie;
					}
					break;
			}
	
		return result;
	}

}
