/*
 * Provides static lookup data only: a table of characters for eleven scripts, with no methods or
 * state beyond the table. Other code in this package reads it as TABLE[script][row][key] and gets
 * back a char array for one key position. Each such array holds exactly one character or is empty,
 * so a reader must check its length before taking element 0. Script indices 0 to 10 follow the
 * order of the comments inside the table, and rows 0 to 3 are laid out the same way for every
 * script.
 */
package com.ralvalor.indic;

final class IndicLetters {

	// indexed as [script][row][key], each entry holds the characters for that key
	protected static final char TABLE[][][][] =
	{
			// 0 hindi/devnegari
			{
					{ {'\u0905'} , {'\u0907'} , {'\u0901'} , {'\u095d'} , {'\u0916'} , {'\u091b'} , {'\u0920'} , {'\u0925'} , {'\u092b'} , {'\u0936' } } ,
					{ {'\u0906'} , {'\u0908'} , {'\u090f'} , {'\u0913'} , {'\u0918'} , {'\u091d'} , {'\u0922'} , {'\u0927'} , {'\u092d'} , {'\u0937' } } ,
					{ {'\u0191'} , {'\u0909'} , {'\u0910'} , {'\u0914'} , {'\u0950'} , {'\u00aa'}  , {'\u00ab'} , {'\u0919'} , {'\u091e'} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u090a'} , {'\u090b'} , {'\u0192'} , {','} , {'\u00ac'} , {} , {} , {'\u0194'} }
			} ,

			// 1 gujarati
			{
					{ {'\u0a85'} , {'\u0a87'} , {'\u0a81'} , {'\u00ac'} ,  {'\u0a96'} , {'\u0a9b'} , {'\u0aa0'} , {'\u0aa5'} , {'\u0aab'} , {'\u0ab6' } } ,
					{ {'\u0a86'} , {'\u0a88'} , {'\u0a8f'} , {'\u0a93'} , {'\u0a98'} , {'\u0a9d'} , {'\u0aa2'} , {'\u0aa7'} , {'\u0aad'} , {'\u0ab7' } } ,
					{ {'\u0191'} , {'\u0a89'} , {'\u0a90'} , {'\u0a94'} , {'\u0ad0'} , {'\u00ad'}   , {'\u00ab'} , {'\u0a99'} , {'\u0a9e'} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u0a8a'} , {'\u0a8b'} , {'\u0192'} , {','} , {'\u0aaf'} , {'\u0ab0'} , {'\u0ab2'} , {'\u0194' } }
			} ,


			// 2 punjabi/gurumukhi
			{
					{ {'\u0a05'} , {'\u0a07'} , {'\u0a70'} , {'\u0a5e'} ,  {'\u0a16'} , {'\u0a1b'} , {'\u0a20'} , {'\u0a25'} , {'\u0a2b'} , {'\u0a36' } } ,
					{ {'\u0a06'} , {'\u0a08'} , {'\u0a0f'} , {'\u0a13'} , {'\u0a18'} , {'\u0a1d'} , {'\u0a22'} , {'\u0a27'} , {'\u0a2d'} , {} } ,
					{ {'\u0191'} , {'\u0a09'} , {'\u0a10'} , {'\u0a14'} , {'\u0a71'} , {} , {'\u0a19'} , {'\u0a1e'} , {} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u0a0a'} , {} , {'\u0192'} , {','} , {'\u0a2f'} , {'\u0a30'} , {'\u0a33'} , {'\u0194' } }
			} ,

			// 3 malayalam
			{
					{ {'\u0d05'} , {'\u0d07'} , {'\u0d0e'} , {'\u0d12'} ,  {'\u0d16'} , {'\u0d1b'} , {'\u0d20'} , {'\u0d25'} , {'\u0d2b'} , {'\u0d36' } } ,
					{ {'\u0d06'} , {'\u0d08'} , {'\u0d0f'} , {'\u0d13'} , {'\u0d18'} , {'\u0d1d'} , {'\u0d22'} , {'\u0d27'} , {'\u0d2d'} , {'\u0d37' } } ,
					{ {'\u0191'} , {'\u0d09'} , {'\u0d10'} , {'\u0d14'} , {} , {'\u0d03'}   , {'\u0d35'} , {'\u0d19'} , {'\u0d1e'} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u0d0a'} , {'\u0d0b'} , {'\u0192'} , {','} , {'\u0d34'} , {'\u0d31'} , {'\u0d33'} , {'\u0194' } }
			} ,

			// 4 tamil
			{
					{ {'\u0bcd'} , {'\u0bbf'} , {'\u0bc6'} , {'\u0bca'} ,  {'\u0b95'} , {'\u0b9a'} , {'\u0b9f'} , {'\u0ba4'} , {'\u0baa'} , {'\u0bb7' } } ,
					{ {'\u0bbe'} , {'\u0bc0'} , {'\u0bc7'} , {'\u0bcb'} , {'\u0b99'} , {'\u0b9e'} ,  {'\u0ba3'} , {'\u0ba8'} , {'\u0bae'} , {'\u0b83' } } ,
					{ {'\u0191'} , {'\u0bc1'} , {'\u0bc8'} , {'\u0bcc'} , {'\u0baf'} , {'\u0bb0'} ,  {'\u0bb2'} , {'\u0bb5'} , {'\u0bb4'} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u0bc2'} , {'\u0b9c'} , {'\u0192'} , {','} , {'\u0bb3'} ,       {'\u0bb1'} ,  {'\u0ba9'} , {'\u0194' } }
			} ,

			// 5 kannada
			{
					{ {'\u0c85'} , {'\u0c87'} , {'\u0c8e'} , {'\u0c92'} ,  {'\u0c96'} , {'\u0c9b'} , {'\u0ca0'} , {'\u0ca5'} , {'\u0cab'} , {'\u0cb6' } } ,
					{ {'\u0c86'} , {'\u0c88'} , {'\u0c8f'} , {'\u0c93'} , {'\u0c98'} , {'\u0c9d'} , {'\u0ca2'} , {'\u0ca7'} , {'\u0cad'} , {'\u0cb7' } } ,
					{ {'\u0191'} , {'\u0c89'} , {'\u0c90'} , {'\u0c94'} , {} , {'\u0c83'}   , {} , {'\u0c99'} , {'\u0c9e'} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u0c8a'} , {'\u0c8b'} , {'\u0192'} , {','} , {} , {'\u0cb5'} , {'\u0cb3'} , {'\u0194' } }
			} ,

			// 6 telugu
			{
					{ {'\u0c05'} , {'\u0c07'} , {'\u0c0e'} , {'\u0c12'} ,  {'\u0c16'} , {'\u0c1b'} , {'\u0c20'} , {'\u0c25'} , {'\u0c2b'} , {'\u0c36' } } ,
					{ {'\u0c06'} , {'\u0c08'} , {'\u0c0f'} , {'\u0c13'} , {'\u0c18'} , {'\u0c1d'} , {'\u0c22'} , {'\u0c27'} , {'\u0c2d'} , {'\u0c37' } } ,
					{ {'\u0191'} , {'\u0c09'} , {'\u0c10'} , {'\u0c14'} , {} , {'\u0c03'}   , {} , {'\u0c19'} , {'\u0c1e'} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u0c0a'} , {'\u0c0b'} , {'\u0192'} , {','} , {} , {'\u0c35'} , {'\u0c33'} , {'\u0194' } }
			} ,

			// 7 bengali/assamese
			{
					{ {'\u0985'} , {'\u0987'} , {'\u0981'} , {'\u09dd'} ,  {'\u0996'} , {'\u099b'} , {'\u09a0'} , {'\u09a5'} , {'\u09ab'} , {'\u09b6' } } ,
					{ {'\u0986'} , {'\u0988'} , {'\u098f'} , {'\u0993'} , {'\u0998'} , {'\u099d'} , {'\u09a2'} , {'\u09a7'} , {'\u09ad'} , {'\u09b7' } } ,
					{ {'\u0191'} , {'\u0989'} , {'\u0990'} , {'\u0994'} , {'\u09ce'} , {'\u00ab'}   , {'\u00aa'} , {'\u0999'} , {'\u099e'} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u098a'} , {'\u098b'} , {'\u0192'} , {','} , {'\u00ac'} , {'\u00ad'} , {'\u09b2'} , {'\u0194' } }
			} ,

			// 8 assamese
			{
					{ {'\u0985'} , {'\u0987'} , {'\u0981'} , {'\u09dd'} ,  {'\u0996'} , {'\u099b'} , {'\u09a0'} , {'\u09a5'} , {'\u09ab'} , {'\u09b6' } } ,
					{ {'\u0986'} , {'\u0988'} , {'\u098f'} , {'\u0993'} , {'\u0998'} , {'\u099d'} , {'\u09a2'} , {'\u09a7'} , {'\u09ad'} , {'\u09b7' } } ,
					{ {'\u0191'} , {'\u0989'} , {'\u0990'} , {'\u0994'} , {'\u09ce'} , {'\u00ab'}   , {'\u00aa'} , {'\u0999'} , {'\u099e'} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u098a'} , {'\u098b'} , {'\u0192'} , {','} , {'\u00ac'} , {'\u00ad'} , {'\u09f1'} , {'\u0194' } }
			} ,

			// 9 konkani
			{
					{ {'\u0905'} , {'\u0907'} , {'\u0901'} , {'\u095d'} ,  {'\u0916'} , {'\u091b'} , {'\u0920'} , {'\u0925'} , {'\u092b'} , {'\u0936' } } ,
					{ {'\u0906'} , {'\u0908'} , {'\u090f'} , {'\u0913'} , {'\u0918'} , {'\u091d'} , {'\u0922'} , {'\u0927'} , {'\u092d'} , {'\u0937' } } ,
					{ {'\u0191'} , {'\u0909'} , {'\u0910'} , {'\u0914'} , {'\u0950'} , {'\u00aa'}   , {'\u00ab'} , {'\u0919'} , {'\u091e'} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u090a'} , {'\u090b'} , {'\u0192'} , {','} , {'\u00ac'} , {'\u0931'} , {'\u0933'} , {'\u0194' } }
			} ,

			// 10 oriya
			{
					{ {'\u0b05'} , {'\u0b07'} , {'\u0b01'} , {'\u0b5d'} ,  {'\u0b16'} , {'\u0b1b'} , {'\u0b20'} , {'\u0b25'} , {'\u0b2b'} , {'\u0b36' } } ,
					{ {'\u0b06'} , {'\u0b08'} , {'\u0b0f'} , {'\u0b13'} , {'\u0b18'} , {'\u0b1d'} , {'\u0b22'} , {'\u0b27'} , {'\u0b2d'} , {'\u0b37' } } ,
					{ {'\u0191'} , {'\u0b09'} , {'\u0b10'} , {'\u0b14'} , {} , {}   , {'\u00aa'} , {'\u0b19'} , {'\u0b1e'} , {'\u0193' } } ,
					{ {'\u0195'} , {'\u0b0a'} , {'\u0b0b'} , {'\u0192'} , {','} , {'\u00ac'} , {'\u0b35'} , {'\u0b33'} , {'\u0194' } }
			}
	};

}
