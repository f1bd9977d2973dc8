/*
 * Keeps one shared string cache, restored from the app-private file dictcache.ser through
 * SerializedLoader or, if that read fails, started empty as a ConcurrentLinkedHashMap bounded at
 * 500 weighted entries.
 */
package com.ralvalor.translit;

import android.content.Context;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ConcurrentMap;

final class DictionaryCache implements Serializable {
	private String fileName = "dictcache.ser";
	
	private  ConcurrentMap cache;
	private DictionaryCache(Context ctx) {
		try {
			cache = (ConcurrentMap) SerializedLoader.readSerialized(fileName, ctx);
		} catch (ClassNotFoundException e) {
			cache = new ConcurrentLinkedHashMap.Builder<String,String>().maximumWeightedCapacity(500L).build();
		} catch (IOException e) {
			cache = new ConcurrentLinkedHashMap.Builder<String,String>().maximumWeightedCapacity(500L).build();
		}
	}
	private static DictionaryCache instance;
	/**
	 * Only the first call's context is used, to build the instance.
	 */
	protected final static DictionaryCache getInstance(Context ctx) {
		if (instance==null) {
			instance = new DictionaryCache(ctx);
		}
		return instance;
	}
	protected final String lookup (String key, int language) {
		// Keys are the lowercased text with the language number appended, then Base64-encoded:
		// "Ka" with language 3 becomes "ka3" and then "a2Ez".
		key = Base64Encoder.encode(new StringBuilder(key.toLowerCase()).append(language).toString().getBytes());
		String result;
		return ((result = (String) cache.get(key))!=null)?result:null;
	}
}
