/*
 * Pairs a matched syllable node with the position where it matched.
 */
package com.ralvalor.translit;

final class NodeMatch {
	
	SyllableNode node;
	int position;
	
	protected NodeMatch ( SyllableNode matchedNode, int matchedAt ) {
		super();
		node = matchedNode;
		position = matchedAt;
	}
	
}
