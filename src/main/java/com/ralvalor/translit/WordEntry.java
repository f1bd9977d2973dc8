/*
 * Holds a copied word, an integer weight and a boxed active flag that the constructor sets to
 * activation.
 */
package com.ralvalor.translit;

final class WordEntry {
	String word;
	int weight;
	Boolean active;
	
	protected WordEntry ( String seed, int weightage, Boolean activation ) {
		super();
		this.active = false;
		this.word = new String ( seed );
		this.weight = weightage;
		this.active = activation;
	}
}
