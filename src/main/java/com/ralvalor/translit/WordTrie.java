/*
 * Builds a character trie from a stream and suggests completions for a prefix. The stream is read
 * in preorder: each node's child count byte, then per child a character byte followed at once by
 * that child's own subtree. suggest walks the prefix, then expands breadth first, so shorter
 * completions come before longer ones.
 */
package com.ralvalor.translit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

final class WordTrie {
	//Define key-character to key-alphabet mapping
		private static final String[] letterCodes = new String[26];
		static {
			letterCodes[0] = "SQOE"; //A
			letterCodes[1] = "VN"; //B
			letterCodes[2] = "VX"; //C
			letterCodes[3] = "SF"; //D
			letterCodes[4] = "WRA"; //E
			letterCodes[5] = "DG"; //F
			letterCodes[6] = "FH"; //G
			letterCodes[7] = "GJ"; //H
			letterCodes[8] = "UOY"; //I
			letterCodes[9] = "HK"; //J
			letterCodes[10] = "JL"; //K
			letterCodes[11] = "KPO"; //L
			letterCodes[12] = "NK"; //M
			letterCodes[13] = "BM"; //N
			letterCodes[14] = "IPU"; //O
			letterCodes[15] = "OL"; //P
			letterCodes[16] = "WA"; //Q
			letterCodes[17] = "ET"; //R
			letterCodes[18] = "AD"; //S
			letterCodes[19] = "RY"; //T
			letterCodes[20] = "YIO"; //U
			letterCodes[21] = "CB"; //V
			letterCodes[22] = "QE"; //W
			letterCodes[23] = "ZC"; //X
			letterCodes[24] = "TUI"; //Y
			letterCodes[25] = "XSA"; //Z
		}
	
	private ListTrieNode root = new ListTrieNode((char)(' '));
	
	protected WordTrie() {}

	private boolean loadNode(ListTrieNode node, InputStream is) {
		
		try {
			byte count = (byte)is.read();
			// A zero count or end of stream, read as (byte)-1, means the node has no children.
			if (count!=0 && count!=(byte)-1)  {
				char cch;
				
				for (int i=0; i<count;i++){
					cch = (char)is.read();
					ListTrieNode childNode = new ListTrieNode(cch);
					if ((cch-128)<0) {
						node.children.add(childNode);
						loadNode((ListTrieNode)(node.children.get(node.children.indexOf(childNode))), is);
					} else {
						// a set high bit marks a node that ends a word
						childNode.symbol -= 128;
						childNode.terminal = true;
						node.children.add(childNode);
						loadNode((ListTrieNode)(node.children.get(node.children.indexOf(childNode))), is);
					}
				}
				return true;
			} else { //(count==0 || count==(byte)-1)
				return false;
			}
		} catch (Exception e) {
			// Any read error is printed and the node is reported as loaded, with whatever children
			// it has so far.
			e.printStackTrace();
		}
		return true;
	}
	
	public final void load(InputStream is) {
		this.loadNode(root, is);
	}
	
	public final void suggest(String word, ArrayList candidates) {
		
		String lword = word.toLowerCase();
		ListTrieNode node = root;
		if (node!=null) 
			for (int i=0; i<lword.length();i++) {
			if (node.findChild(lword.charAt(i))==null) {
				node = new ListTrieNode('1');
				break;
			} else
				node=node.findChild(lword.charAt(i));
			}
		else 
			node = new ListTrieNode('1');
		
		if (node==null) 
					return;
		Queue queue = new LinkedList();
		// The queue starts with the caller's original casing, so completions keep it even though
		// matching used the lowercased word.
		queue.add(new SearchState(node, word));
		SearchState x;
		ListTrieNode y;
		String text;
		while (!queue.isEmpty()) {
			x = (SearchState) queue.remove();
			if (x.node.children.size()!=0) {
				for (Iterator it = x.node.children.iterator(); it.hasNext();){
					y = (ListTrieNode)it.next();
					if (y.terminal) {
						text = new StringBuilder(x.text).append(y.symbol).toString();
						if (candidates.indexOf(text) == -1)
							candidates.add(text);
						// Stops once the list, including any entries it held on entry, reaches
						// eight.
						if (candidates.size()==8)
							return;
					}
					// Terminal nodes are still queued, so "cat" being a word does not stop "cats"
					// from being found.
					text = new StringBuilder(x.text).append(y.symbol).toString();
					queue.add(new SearchState(y, text));
				}
			}
		}
		
	}
	
}
