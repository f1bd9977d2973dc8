/*
 * Holds one candidate's text, its position and a CandidateFlag state, with a visited marker that
 * starts false.
 */
package com.ralvalor.translit;

//class to hold candidate attributes
final class Candidate {
	CandidateFlag node;
	int position;
	boolean visited = false;
	String text = "";
	Candidate(String text, int position, CandidateFlag state) {
		this.node = state;
		this.text = text;
		this.visited = false;
		this.position = position;
	}
}
