/*
 * Trie node keeping its children in a linked list with a terminal flag; findChild scans the list
 * in order and returns the first child whose symbol matches, or null.
 */
package com.ralvalor.translit;

import java.util.Iterator;
import java.util.LinkedList;

final class ListTrieNode {

	LinkedList<ListTrieNode> children;
	boolean terminal;
	char symbol;
	
	ListTrieNode (char ltr) {
		super();
		children = new LinkedList<ListTrieNode>();
		terminal = false;
		this.symbol = ltr;
	}
	
	// Find a child with a certain key, return null if not found
	public final ListTrieNode findChild(char child) {
		if (this.children != null) {
			Iterator<ListTrieNode> iterator = this.children.iterator();
			while (iterator.hasNext()) {
				ListTrieNode i = iterator.next();
				if (i.symbol == child)
					return i;
			}
		}
		return null;
	}
	
}
