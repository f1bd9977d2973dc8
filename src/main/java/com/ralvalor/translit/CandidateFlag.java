/*
 * Holds a mutable counter and a validity flag, both set by the constructor.
 */
package com.ralvalor.translit;

final class CandidateFlag {
	int count;
	boolean valid;
	
	CandidateFlag ( int seed, boolean validity ) {
		super();
		this.count = seed;
		this.valid = validity;
	}
	
}
