package com.ralvalor.translit;

/**
 * A trie node reached in a search, with the text spelled on the way to it.
 */
final class SearchState {
	ListTrieNode node;
	String text;

	SearchState ( ListTrieNode node, String text ) {
		this.node = node;
		this.text = text;
	}
}
