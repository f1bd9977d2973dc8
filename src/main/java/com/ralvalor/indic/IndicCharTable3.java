/*
 * Holds one constant lookup grid that maps a script index, a row and a column to a cell of Unicode
 * characters; the class has no methods, so other code reads the array directly. The eleven script
 * blocks follow the order of the comments inside the initializer, so index 0 is the first
 * devanagari block and index 10 is oriya. Every block has four rows, rows 0 to 2 with ten cells
 * and row 3 with nine. Each cell holds either one character or none. Some cells hold the same
 * value in every block: row 2 columns 0 and 9, and row 3 columns 0, 3, 4 and 8.
 */
package com.ralvalor.indic;

final class IndicCharTable3 {

	/** per-script tables of Unicode characters, indexed by script, row and column */
	protected static final char[][][][] scriptTable = {
		// devanagari
		{
			{ {'\u0905'}, {'\u0907'}, {}, {'\u095D'}, {'\u0916'}, {'\u091B'}, {'\u0920'}, {'\u0925'}, {'\u092B'}, {'\u0936'} },
			{ {'\u0906'}, {'\u0908'}, {'\u090F'}, {'\u0913'}, {'\u0918'}, {'\u091D'}, {'\u0922'}, {'\u0927'}, {'\u092D'}, {'\u0937'} },
			{ {'\u0191'}, {'\u0909'}, {'\u0910'}, {'\u0914'}, {'\u0950'}, {'\u00AA'}, {'\u00AB'}, {'\u0919'}, {'\u091E'}, {'\u0193'} },
			{ {'\u0195'}, {'\u090A'}, {'\u090B'}, {'\u0192'}, {','     }, {'\u00AC'}, {}, {}, {'\u0194'} }
		},
		// gujarati
		{
			{ {'\u0A85'}, {'\u0A87'}, {}, {'\u00AC'}, {'\u0A96'}, {'\u0A9B'}, {'\u0AA0'}, {'\u0AA5'}, {'\u0AAB'}, {'\u0AB6'} },
			{ {'\u0A86'}, {'\u0A88'}, {'\u0A8F'}, {'\u0A93'}, {'\u0A98'}, {'\u0A9D'}, {'\u0AA2'}, {'\u0AA7'}, {'\u0AAD'}, {'\u0AB7'} },
			{ {'\u0191'}, {'\u0A89'}, {'\u0A90'}, {'\u0A94'}, {'\u0AD0'}, {'\u00AD'}, {'\u00AB'}, {'\u0A99'}, {'\u0A9E'}, {'\u0193'} },
			{ {'\u0195'}, {'\u0A8A'}, {'\u0A8B'}, {'\u0192'}, {','     }, {}, {}, {'\u0AB5'}, {'\u0194'} }
		},
		// gurmukhi
		{
			{ {'\u0A05'}, {'\u0A07'}, {}, {'\u0A5E'}, {'\u0A16'}, {'\u0A1B'}, {'\u0A20'}, {'\u0A25'}, {'\u0A2B'}, {'\u0A36'} },
			{ {'\u0A06'}, {'\u0A08'}, {'\u0A0F'}, {'\u0A13'}, {'\u0A18'}, {'\u0A1D'}, {'\u0A22'}, {'\u0A27'}, {'\u0A2D'}, {} },
			{ {'\u0191'}, {'\u0A09'}, {'\u0A10'}, {'\u0A14'}, {}, {}, {'\u0A19'}, {'\u0A1E'}, {}, {'\u0193'} },
			{ {'\u0195'}, {'\u0A0A'}, {}, {'\u0192'}, {','     }, {}, {}, {'\u0A33'}, {'\u0194'} }
		},
		// malayalam
		{
			{ {'\u0D05'}, {'\u0D07'}, {'\u0D0E'}, {'\u0D12'}, {'\u0D16'}, {'\u0D1B'}, {'\u0D20'}, {'\u0D25'}, {'\u0D2B'}, {'\u0D36'} },
			{ {'\u0D06'}, {'\u0D08'}, {'\u0D0F'}, {'\u0D13'}, {'\u0D18'}, {'\u0D1D'}, {'\u0D22'}, {'\u0D27'}, {'\u0D2D'}, {'\u0D37'} },
			{ {'\u0191'}, {'\u0D09'}, {'\u0D10'}, {'\u0D14'}, {}, {}, {'\u0D35'}, {'\u0D19'}, {'\u0D1E'}, {'\u0193'} },
			{ {'\u0195'}, {'\u0D0A'}, {'\u0D0B'}, {'\u0192'}, {','     }, {'\u0D34'}, {'\u0D31'}, {'\u0D33'}, {'\u0194'} }
		},
		// tamil
		{
			{ {'\u0B85'}, {'\u0B87'}, {'\u0B8E'}, {'\u0B92'}, {'\u0B95'}, {'\u0B9A'}, {'\u0B9F'}, {'\u0BA4'}, {'\u0BAA'}, {'\u0BB7'} },
			{ {'\u0B86'}, {'\u0B88'}, {'\u0B8F'}, {'\u0B93'}, {'\u0B99'}, {'\u0B9E'}, {'\u0BA3'}, {'\u0BA8'}, {'\u0BAE'}, {'\u0BB9'} },
			{ {'\u0191'}, {'\u0B89'}, {'\u0B90'}, {'\u0B94'}, {'\u0BAF'}, {'\u0BB0'}, {'\u0BB2'}, {'\u0BB5'}, {'\u0BB4'}, {'\u0193'} },
			{ {'\u0195'}, {'\u0B8A'}, {'\u0B9C'}, {'\u0192'}, {','     }, {'\u0BB3'}, {'\u0BB1'}, {'\u0BA9'}, {'\u0194'} }
		},
		// kannada
		{
			{ {'\u0C85'}, {'\u0C87'}, {'\u0C8E'}, {'\u0C92'}, {'\u0C96'}, {'\u0C9B'}, {'\u0CA0'}, {'\u0CA5'}, {'\u0CAB'}, {'\u0CB6'} },
			{ {'\u0C86'}, {'\u0C88'}, {'\u0C8F'}, {'\u0C93'}, {'\u0C98'}, {'\u0C9D'}, {'\u0CA2'}, {'\u0CA7'}, {'\u0CAD'}, {'\u0CB7'} },
			{ {'\u0191'}, {'\u0C89'}, {'\u0C90'}, {'\u0C94'}, {}, {}, {}, {'\u0C99'}, {'\u0C9E'}, {'\u0193'} },
			{ {'\u0195'}, {'\u0C8A'}, {'\u0C8B'}, {'\u0192'}, {','     }, {}, {'\u0CB5'}, {'\u0CB3'}, {'\u0194'} }
		},
		// telugu
		{
			{ {'\u0C05'}, {'\u0C07'}, {'\u0C0E'}, {'\u0C12'}, {'\u0C16'}, {'\u0C1B'}, {'\u0C20'}, {'\u0C25'}, {'\u0C2B'}, {'\u0C36'} },
			{ {'\u0C06'}, {'\u0C08'}, {'\u0C0F'}, {'\u0C13'}, {'\u0C18'}, {'\u0C1D'}, {'\u0C22'}, {'\u0C27'}, {'\u0C2D'}, {'\u0C37'} },
			{ {'\u0191'}, {'\u0C09'}, {'\u0C10'}, {'\u0C14'}, {}, {}, {}, {'\u0C19'}, {'\u0C1E'}, {'\u0193'} },
			{ {'\u0195'}, {'\u0C0A'}, {'\u0C0B'}, {'\u0192'}, {','     }, {}, {'\u0C35'}, {'\u0C33'}, {'\u0194'} }
		},
		// bengali
		{
			{ {'\u0985'}, {'\u0987'}, {}, {'\u09DD'}, {'\u0996'}, {'\u099B'}, {'\u09A0'}, {'\u09A5'}, {'\u09AB'}, {'\u09B6'} },
			{ {'\u0986'}, {'\u0988'}, {'\u098F'}, {'\u0993'}, {'\u0998'}, {'\u099D'}, {'\u09A2'}, {'\u09A7'}, {'\u09AD'}, {'\u09B7'} },
			{ {'\u0191'}, {'\u0989'}, {'\u0990'}, {'\u0994'}, {}, {'\u00AB'}, {'\u00AA'}, {'\u0999'}, {'\u099E'}, {'\u0193'} },
			{ {'\u0195'}, {'\u098A'}, {'\u098B'}, {'\u0192'}, {','     }, {'\u00AC'}, {'\u00AD'}, {}, {'\u0194'} }
		},
		// assamese
		{
			{ {'\u0985'}, {'\u0987'}, {}, {'\u09DD'}, {'\u0996'}, {'\u099B'}, {'\u09A0'}, {'\u09A5'}, {'\u09AB'}, {'\u09B6'} },
			{ {'\u0986'}, {'\u0988'}, {'\u098F'}, {'\u0993'}, {'\u0998'}, {'\u099D'}, {'\u09A2'}, {'\u09A7'}, {'\u09AD'}, {'\u09B7'} },
			{ {'\u0191'}, {'\u0989'}, {'\u0990'}, {'\u0994'}, {}, {'\u00AB'}, {'\u00AA'}, {'\u0999'}, {'\u099E'}, {'\u0193'} },
			{ {'\u0195'}, {'\u098A'}, {'\u098B'}, {'\u0192'}, {','     }, {'\u00AC'}, {'\u00AD'}, {'\u09F1'}, {'\u0194'} }
		},
		// devanagari with RRA and LLA
		{
			{ {'\u0905'}, {'\u0907'}, {}, {'\u095D'}, {'\u0916'}, {'\u091B'}, {'\u0920'}, {'\u0925'}, {'\u092B'}, {'\u0936'} },
			{ {'\u0906'}, {'\u0908'}, {'\u090F'}, {'\u0913'}, {'\u0918'}, {'\u091D'}, {'\u0922'}, {'\u0927'}, {'\u092D'}, {'\u0937'} },
			{ {'\u0191'}, {'\u0909'}, {'\u0910'}, {'\u0914'}, {'\u0950'}, {'\u00AA'}, {'\u00AB'}, {'\u0919'}, {'\u091E'}, {'\u0193'} },
			{ {'\u0195'}, {'\u090A'}, {'\u090B'}, {'\u0192'}, {','     }, {'\u00AC'}, {'\u0931'}, {'\u0933'}, {'\u0194'} }
		},
		// oriya
		{
			{ {'\u0B05'}, {'\u0B07'}, {}, {'\u0B5D'}, {'\u0B16'}, {'\u0B1B'}, {'\u0B20'}, {'\u0B25'}, {'\u0B2B'}, {'\u0B36'} },
			{ {'\u0B06'}, {'\u0B08'}, {'\u0B0F'}, {'\u0B13'}, {'\u0B18'}, {'\u0B1D'}, {'\u0B22'}, {'\u0B27'}, {'\u0B2D'}, {'\u0B37'} },
			{ {'\u0191'}, {'\u0B09'}, {'\u0B10'}, {'\u0B14'}, {}, {}, {'\u00AA'}, {'\u0B19'}, {'\u0B1E'}, {'\u0193'} },
			{ {'\u0195'}, {'\u0B0A'}, {'\u0B0B'}, {'\u0192'}, {','     }, {'\u00AC'}, {'\u0B35'}, {'\u0B33'}, {'\u0194'} }
		}
	};

}
