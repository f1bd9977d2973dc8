/*
 * Trie node keyed by one character; getChild linearly scans the first childCount children and
 * returns null if none match or children is unset.
 */
package com.ralvalor.translit;

final class TrieNode {
	private char key;
	protected TrieNode(char c) {
		this.key = c;
	}
	TrieNode children[];
	int childCount;
	String value;
	int weight = 0;
	
	protected final TrieNode getChild(char c) {
		if (children != null) {
			for (int i=0; i < childCount; i++){
				if (children[i].key==c) {
					return children[i];
				}
			}
		}
		return null;
	}
	
}
