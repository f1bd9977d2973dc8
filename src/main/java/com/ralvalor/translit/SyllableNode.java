/*
 * Trie node for syllables whose children sit in an array with a separate capacity, and which
 * carries three lists of output forms, each sized by an init method and then filled by the
 * matching fill method.
 */
package com.ralvalor.translit;

final class SyllableNode {
	
	private char symbol;
	/**
	 * All counts are bytes, so none can exceed 127.
	 */
	protected byte childCount;
	protected byte formCount;
	protected byte altFormCount;
	protected byte extraFormCount;
	protected byte childCapacity;
	protected boolean terminal;
	protected SyllableNode[] children = null;
	protected String[] forms = null;
	protected String[] altForms = null;
	protected String[] extraForms = null;
	
	protected SyllableNode ( char ltr ) {
		super();
		this.childCount = 0;
		this.formCount = 0;
		this.altFormCount = 0;
		this.extraFormCount = 0;
		this.childCapacity = 0;
		terminal = false;
		symbol = ltr;
	}
	
	/**
	 * Only the first childCount slots are scanned; whoever adds a child must store it at
	 * children[childCount], raise childCount, and call growChildren first when childCount equals
	 * childCapacity.
	 */
	protected final SyllableNode findChild ( char child ) {
		if ( children != null )
			for ( int i = 0; i < this.childCount; i++ )
				if ( children[i].symbol == child )
					return children[i];
		return null;
	}
	
	/**
	 * Replaces any existing children with two empty slots.
	 */
	protected final void initChildren () {
		this.children = new SyllableNode[2];
		this.childCapacity = 2;
	}
	
	protected final void initForms ( byte size ) {
		this.forms = new String[size];
		for ( int i = 0; i < size; i++ )
			this.forms[i] = new String ();
		this.formCount = size;
	}
	
	/**
	 * Copies exactly formCount entries, so fillList needs at least that many, and initForms must
	 * run first or forms is null; the alt and extra pairs follow the same rule.
	 */
	protected final void fillForms ( String[] fillList ) {
		for ( int i = 0; i < this.formCount; i++ )
			this.forms[i] = fillList[i];
	}
	
	/**
	 * Enlarges the array by one slot, keeping existing entries at their indexes.
	 */
	protected final void growChildren () {
		SyllableNode[] oldChildren = new SyllableNode[this.childCapacity + 1];
		for ( int i = 0; i < this.childCapacity; i++ )
			oldChildren[i] = this.children[i];
		this.children = new SyllableNode[this.childCapacity + 1];
		for ( int i = 0; i < this.childCapacity; i++ )
			this.children[i] = oldChildren[i];
		this.childCapacity++;
	}
	
	protected final void initAltForms ( byte size ) {
		this.altForms = new String[size];
		for ( int i = 0; i < size; i++ )
			this.altForms[i] = new String ();
		this.altFormCount = size;
	}
	
	protected final void fillAltForms ( String[] fillList ) {
		for ( int i = 0; i < this.altFormCount; i++ )
			this.altForms[i] = fillList[i];
	}
	
	protected final void initExtraForms ( byte size ) {
		this.extraForms = new String[size];
		for ( int i = 0; i < size; i++ )
			this.extraForms[i] = new String ();
		this.extraFormCount = size;
	}
	
	protected final void fillExtraForms ( String[] fillList ) {
		for ( int i = 0; i < this.extraFormCount; i++ )
			this.extraForms[i] = fillList[i];
	}
	
}
