package com.ralvalor.translit;

/**
 * Collects up to limit words.
 */
final class ResultBuffer {
	String[] words;
	int size;
	int limit;

	ResultBuffer ( int max ) {
		words = new String[max];
		limit = max;
	}
}
