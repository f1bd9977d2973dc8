/*
 * Builds a character trie from a byte stream of word-and-meaning entries and answers exact-word
 * lookups with the stored meaning. load gathers the whole stream into one array, splits it into
 * entries and passes each to insert, which walks or extends the child path and stores the meaning
 * on the last character's node; lookup follows that same path.
 */
package com.ralvalor.translit;

import java.io.InputStream;

final class DictionaryTrie {
	
	private TrieNode root;
	
	protected DictionaryTrie () {
		super ();
		// The root's own character is never compared; inserts and lookups start from its children.
		this.root = new TrieNode ( ' ' );
	}
	
	private void insert(String word, String info) {
	    TrieNode current = this.root;
	    for ( int i = 0; i < word.length(); i++ ) {
	    	TrieNode child = current.getChild( word.charAt(i) );
	    	if (child != null) {
	    		current = child;
	    	} else {
	    		// Create a new TrieNode and link into child-list
	    		if (current.weight == 0) {
	    			// Child arrays start at one slot and grow by exactly one slot whenever
	    			// childCount reaches weight, so weight tracks the array's capacity here.
	    			current.children = new TrieNode[1];
	    			current.weight = 1;
	    			current.children[current.childCount++] = new TrieNode(word.charAt(i));
	    		} else if (current.childCount == current.weight){ // Child array size too small
	    			TrieNode [] temp = new TrieNode[current.weight+1];
	    			for (int n=0;n<current.weight;n++){
	    				temp[n]=current.children[n];
	    			}
	    			current.children = new TrieNode[current.weight+1];
	    			for (int n=0;n<current.weight;n++){
	    				current.children[n]=temp[n];
	    			}
	    			current.weight++;
	    			current.children[current.childCount++] = new TrieNode(word.charAt(i));
	    		} else {
	    			current.children[current.childCount++] = new TrieNode(word.charAt(i));
	    		}
	    		child = current.getChild(word.charAt(i));
	    		current = child;
	    	}
	    	// Only the last character's node receives the meaning, so inserting "cat" leaves the
	    	// nodes for "c" and "ca" untouched.
	    	if (i == word.length()-1) {
	    		current.value = new String(info);
	    	}
	    }
	}
	
	/**
	 * Returns the value on the node where the word ends, so a stored prefix of a longer word
	 * yields whatever that node holds.
	 */
	protected final String lookup ( String word ) {
		TrieNode child = this.root;
		for (int i = 0; i < word.length(); i++) {
			child = child.getChild(word.charAt(i));
			
			if (child == null) {
				return null;
			}
		}
		return child.value;
	}
	
	protected final void load ( InputStream data ) {

		int i = 0;
		String word = new String();
		byte[] shadow;

		if (data == null) {
			
			return;
		}

		int readSize = 6000;
		byte[] input = new byte[readSize];

		int readSuccess;
		
		try {
			int byteCount = 0;
			byte[] info;
			
			readSuccess = data.read(input);
			info = null;
			while (readSuccess != -1) 
    		{
    			// Each chunk is appended by copying the old and new bytes into a fresh array; an
    			// empty stream leaves byteCount zero, so nothing is parsed.
    			byte JustRead[] = new byte[byteCount + readSuccess];
        		for( int j = 0; j < byteCount; j++ )
        		{
        			JustRead[j] = info[j];
        		}
        		for( int k = 0; k < readSuccess; k++ )
        		{
        			JustRead[k+byteCount] = input[k];
        		}
    			byteCount += readSuccess;
    			info = null;
    			info = JustRead;
    			readSuccess = data.read ( input );
    		}
			// Each entry is the word, '{', the meaning and an 'e' terminator, then a line break
			while (i < byteCount) {
				shadow = info;
				word = (word + String.valueOf((char)shadow[i++]));
				if (shadow[i] == 123) {
					String meaning = "";
					if (word.equals("entertainment"))
					{
						meaning = "";
					}
					i++;
					
					while (shadow[i] != 101) {
				
						meaning = (meaning + String.valueOf((char)shadow[i++]));
					}

					// These step past the 'e' and one more byte; if those two bytes are a carriage
					// return and a line feed, the line feed is skipped as well.
					i++;
					i++;
				
					if(shadow[i-1] == 13 && shadow[i] == 10)
					{
					
						i++;
					}
					insert(word, meaning);
					word = "";
				}
				
			}
			
		} catch (Exception e) {
			
			// A read or parse exception is printed and swallowed, keeping the entries inserted
			// before it.
			e.printStackTrace();
		}

	}

}
