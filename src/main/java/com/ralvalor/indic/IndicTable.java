/*
 * Provides fixed lookup data that maps a script entry, a group and a slot to one or more Unicode
 * characters. It has no methods, so all lookup and splitting of alternatives is left to package
 * code that reads TABLES. The outer array has eleven script entries, and each has four groups.
 * Every non-empty group 0, 1 or 2 holds ten slots, and every group 3 holds nine, so slot index 9
 * exists only in groups 0 to 2. Most code points in an entry fall within one Unicode Indic block;
 * for example, the first and tenth entries use U+0900 to U+097F. Entries one and ten differ only
 * in group 3 slot 4, which holds U+0964 in one and '.' in the other.
 */
package com.ralvalor.indic;

/**
 * Group 0 is an empty array in the fourth, sixth, seventh and eleventh entries, and so is group 1
 * in those and in the second and fifth. A reader must therefore check the group length before
 * indexing a slot, or it gets ArrayIndexOutOfBoundsException. An empty slot yields no character. A
 * piece between 0 separators can be several chars long: the fifth entry's group 0 slot 9 (U+0BB8,
 * 0, U+0BB8 U+0BCD, 0, U+0BB7 U+0BCD) splits into pieces of one, two and two chars. Entries eight
 * and nine differ only in group 0 slot 0 and group 3 slots 6 and 7.
 */
final class IndicTable {
	// Character tables indexed by script, then group, then slot; a 0 char separates alternatives within a slot
	protected static final char[][][][] TABLES = new char[][][][] {

				/*DEVANAGARI*/
				{
						{
								/* 0 VE*/
								new char[]{'\u2295'},
								new char[]{(char)0x093F},
								new char[]{0x0902, 0, 0x0903},
								new char[]{(char)0x095C},
								new char[]{0x0915, 0, 0x0958, 0, 0x0959},
								new char[]{(char)0x091A},
								new char[]{(char)0x091F},
								new char[]{(char)0x0924},
								new char[]{0x092A, 0, 0x095E},
								new char[]{(char)0x0938}
						},
						{
								/* 1 M  */
								new char[]{(char)0x093E},
								new char[]{(char)0x0940},
								new char[]{(char)0x0947},
								new char[]{(char)0x094B},
								new char[]{0x0917, 0, 0x095A},
								new char[]{0x091C, 0, 0x095B},
								new char[]{(char)0x0921},
								new char[]{(char)0x0926},
								new char[]{(char)0x092C},
								new char[]{(char)0x0939}
						},
						{
								/* 2 CS*/
								new char[]{},
								new char[]{(char)0x0941},
								new char[]{(char)0x090D, 0, (char)0x0945, 0, (char)0x0948},
								new char[]{(char)0x0911, 0, (char)0x0949, 0, (char)0x094C},
								new char[]{(char)0x094D},
								new char[]{(char)0x0935},
								new char[]{(char)0x0923},
								new char[]{(char)0x0928},
								new char[]{(char)0x092E},
								new char[]{},
						},
						{
								/* ETC*/
								{},

                                new char[]{0x0942},
                                new char[]{0x0943},
                                new char[]{},
                                new char[] {0x0964},
                                new char[]{(char)0x092F},
                                new char[]{(char)0x0930},
                                new char[]{(char)0x0932},
                                new char[]{}
                        }
                },
                
                
                /*Gujarat*/
                {
                        {
                        	new char[]{(char)0x2295},
                        	new char[]{(char)0x0ABF},
                        	new char[]{(char)0x0A82, 0, (char)0x0A83},
                        	new char[]{(char)0x00AA},
                        	new char[]{(char)0x0A95},
                        	new char[]{(char)0x0A9A},
                        	new char[]{(char)0x0A9F},
                        	new char[]{(char)0x0AA4},
                        	new char[]{(char)0x0AAA},
                        	new char[]{(char)0x0AB8}
                        	},
                        {
                        	},
                        {
                        	{},
							new char[]{(char)0x0AC1},
							new char[]{(char)0x0AC8},
							new char[]{(char)0x0ACC},
							new char[]{(char)0x0ACD},
							new char[]{(char)0x0AB5},
							new char[]{(char)0x0AA3},
							new char[]{(char)0x0AA8},
							new char[]{(char)0x0AAE},
							new char[]{}
                        	},
                        {
                        	{},
							new char[]{(char)0x0AC2},
							new char[]{(char)0x0AC3},
							new char[]{},
							new char[]{(char)0x002E},
							new char[]{},
							new char[]{},
							new char[]{},
							new char[]{}
                        	}
						},
						{
								/*PUNJABI*/
								{
										new char[]{(char)0x0a4d},
										new char[]{(char)0x0a3f},
										new char[]{},
										new char[] {(char)0x0A5C},
										new char[]{0x0a15, 0, 0x0a59},
										new char[]{(char)0x0a1a},
										new char[]{(char)0x0a1f},
										new char[]{(char)0x0a24},
										new char[]{(char) 0x0a2a, 0},
										new char[]{(char)0x0a38}
								},
								{
										new char[]{(char)0x0a3e},
										new char[]{(char)0x0a40},
										new char[]{(char)0x0a47},
										new char[]{(char)0x0a4b},
										new char[]{0x0a17, 0, 0x0a5a},
										new char[]{0x0a1c, 0, 0x0a5b},
										new char[]{(char)0x0a21},
										new char[]{(char)0x0a26},
										new char[]{(char)0x0a2c},
										new char[] {}
								},
								{
										{},
										new char[]{(char)0x0A41},
										new char[]{(char)0x0A48},
										new char[]{(char)0x0A4C},
										new char[]{},
										new char[]{},
										new char[]{(char)0x0A23},
										new char[]{(char)0x0A28},
										new char[]{},
										new char[]{},
								},
								{
										{},
										new char[]{(char)0x0A42},
										new char[]{},
										new char[]{},
										new char[]{(char)0x0964},
										new char[]{},
										new char[]{},
										new char[]{(char)0x0A32},
										new char[]{}
								}
						},
				/*MALAYALAM*/
				{
						{},
						{},
						{
								{},
								new char[]{(char)0x0D41},
								new char[]{(char)0x0D48},
								new char[]{(char)0x0D4C},
								new char[]{(char)0x0D4D},
								new char[]{(char)0x0D02},
								new char[]{(char)0x0D23, 0, (char)0x0D7A},
								new char[]{(char)0x0D28, 0, (char)0x0D7B},
								new char[]{(char)0x0D2E},
								new char[]{}
						  },
						{
								{},
								new char[]{(char)0x0D42},
								new char[]{(char)0x0D43},
								new char[]{},
								new char[]{0x002E},
								new char[]{(char)0x0D2F},
								new char[]{(char)0x0D30, 0, (char)0x0D7C},
								new char[]{(char)0x0D32, 0, (char)0x0D34, 0, (char)0x0D7D, 0, (char)0x0D7E},
								new char[]{},
							}
						},
					/*TAMIL*/
					{
							{
									new char[]{(char)0x0B85},
									new char[]{(char)0x0B87},
									new char[]{(char)0x0B8E},
									new char[]{(char)0x0B92},
									new char[]{(char)0x0B95},
									new char[]{(char)0x0B9A},
									new char[]{(char)0x0B9F},
									new char[]{(char)0x0BA4},
									new char[]{(char)0x0BAA},
									new char[]{(char)0x0BB8, 0, (char)0x0BB8, (char)0x0BCD, 0, (char)0x0BB7, (char)0x0BCD}
									},
							{},
							{
									{},
									new char[]{(char)0x0B89},
									new char[]{(char)0x0B90},
									new char[]{(char)0x0B94},
									new char[]{(char)0x0BAF},
									new char[]{(char)0x0BB0},
									new char[]{(char)0x0BB2},
									new char[]{(char)0x0BB5},
									new char[]{(char)0x0BB4},
									new char[]{}
									},
							{
									{},
									new char[]{(char)0x0BC2},
									new char[]{(char)0x0B9C},
									new char[]{},
									new char[]{0x002E},
									new char[]{(char)0x0BB3},
									new char[]{(char)0x0BB1},
									new char[]{(char)0x0BA9},
									new char[]{}
								}
							},
					/*Kannada*/
					{
							{},
							{},
							{
								{},
								new char[]{(char)0x0CC1},
								new char[]{(char)0x0CC8},
								new char[]{(char)0x0CCC},
								new char[0],
								new char[]{(char)0x0C82},
								new char[0],
								new char[]{(char)0x0CA8},
								new char[]{(char)0x0CAE},
								new char[0]
							},
							{
								{},
								new char[]{(char)0x0CC2},
								new char[]{(char)0x0CC3},
								new char[0],
								new char[]{0x002E},
								new char[0],
								new char[]{(char)0x0CB0},
								new char[]{(char)0x0CB2},
								new char[0]
							}
							},
						/*Telugu*/
						{
								{},
								{},
								{
									{},
									new char[]{(char)0x0C41},
									new char[]{(char)0x0C48},
									new char[]{(char)0x0C4C},
									new char[0],
									new char[]{(char)0x0C02},
									new char[0],
									new char[]{(char)0x0C28},
									new char[]{(char)0x0C2E},
									new char[0]
								},
								{
									{},
									new char[]{(char)0x0C42},
									new char[]{(char)0x0C43},
									new char[0],
									new char[]{0x002E},
									new char[0],
									new char[]{(char)0x0C30},
									new char[]{(char)0x0C32},
									new char[0]
								}
								},
							/*BENGALI*/
							{
									{
											new char[]{},
											new char[]{(char)0x09BF},
											new char[]{(char)0x0982, 0, (char)0x0983},
											new char[]{(char)0x09DC},
											new char[]{(char)0x0995},
											new char[]{(char)0x099A},
											new char[]{(char)0x099F},
											new char[]{(char)0x09A4},
											new char[]{(char)0x09AA},
											new char[]{(char)0x09B8}
										},
									{
											new char[]{(char)0x09BE},
											new char[]{(char)0x09C0},
											new char[]{(char)0x09C7},
											new char[]{(char)0x09CB},
											new char[]{(char)0x0997},
											new char[]{(char)0x099C},
											new char[]{(char)0x09A1, 0, (char)0x09DC, 0, (char)0x09DD},
											new char[]{(char)0x09A6},
											new char[]{(char)0x09AC},
											new char[]{(char)0x09B9}
										},
									{
											new char[]{},
											new char[]{(char)0x09C1},
											new char[]{(char)0x09C8},
											new char[]{(char)0x09CC},
											new char[]{(char)0x09CD},
											new char[]{(char)0x09AF},
											new char[]{(char)0x09A3},
											new char[]{(char)0x09A8},
											new char[]{(char)0x09AE},
											new char[]{}
										},
									{
											new char[]{},
											new char[]{(char)0x09C2},
											new char[]{(char)0x09C3},
											new char[]{},
											new char[]{(char)0x0964},
											new char[]{(char)0x09DF},
											new char[]{(char)0x09B0},
											new char[]{},
											new char[]{}
										}
								},
							/*BENGALI-ASSAMIZ*/
							{
									{
											new char[]{(char)0x2295},
											new char[]{(char)0x09BF},
											new char[]{(char)0x0982, 0, (char)0x0983},
											new char[]{(char)0x09DC},
											new char[]{(char)0x0995},
											new char[]{(char)0x099A},
											new char[]{(char)0x099F},
											new char[]{(char)0x09A4},
											new char[]{(char)0x09AA},
											new char[]{(char)0x09B8}
										},
									{
											new char[]{(char)0x09BE},
											new char[]{(char)0x09C0},
											new char[]{(char)0x09C7},
											new char[]{(char)0x09CB},
											new char[]{(char)0x0997},
											new char[]{(char)0x099C},
											new char[]{(char)0x09A1, 0, (char)0x09DC, 0, (char)0x09DD},
											new char[]{(char)0x09A6},
											new char[]{(char)0x09AC},
											new char[]{(char)0x09B9}
										},
									{
											new char[]{},
											new char[]{(char)0x09C1},
											new char[]{(char)0x09C8},
											new char[]{(char)0x09CC},
											new char[]{(char)0x09CD},
											new char[]{(char)0x09AF},
											new char[]{(char)0x09A3},
											new char[]{(char)0x09A8},
											new char[]{(char)0x09AE},
											new char[]{}
										},
									{
											new char[]{},
											new char[]{(char)0x09C2},
											new char[]{(char)0x09C3},
											new char[]{},
											new char[]{(char)0x0964},
											new char[]{(char)0x09DF},
											new char[]{(char)0x09F0},
											new char[]{(char)0x09B2},
											new char[]{}
										},
								},

				/*DEVANAGARI, '.' as full stop*/
				{
						{
								new char[]{'\u2295'},
								new char[]{(char)0x093F},
								new char[]{0x0902, 0, 0x0903},
								new char[]{(char)0x095C},
								new char[]{0x0915, 0, 0x0958, 0, 0x0959},
								new char[]{(char)0x091A},
								new char[]{(char)0x091F},
								new char[]{(char)0x0924},
								new char[]{0x092A, 0, 0x095E},
								new char[]{(char)0x0938}
						},
						{
								new char[]{(char)0x093E},
								new char[]{(char)0x0940},
								new char[]{(char)0x0947},
								new char[]{(char)0x094B},
								new char[]{0x0917, 0, 0x095A},
								new char[]{0x091C, 0, 0x095B},
								new char[]{(char)0x0921},
								new char[]{(char)0x0926},
								new char[]{(char)0x092C},
								new char[]{(char)0x0939}
						},
						{
								new char[]{},
								new char[]{(char)0x0941},
								new char[]{(char)0x090D, 0, (char)0x0945, 0, (char)0x0948},
								new char[]{(char)0x0911, 0, (char)0x0949, 0, (char)0x094C},
								new char[]{(char)0x094D},
								new char[]{(char)0x0935},
								new char[]{(char)0x0923},
								new char[]{(char)0x0928},
								new char[]{(char)0x092E},
								new char[]{}
						},
						{
								{},
								new char[]{0x0942},
								new char[]{0x0943},
								new char[]{},
								new char[]{0x002E},
								new char[]{(char)0x092F},
								new char[]{(char)0x0930},
								new char[]{(char)0x0932},
								new char[]{}
						}
				},

				/*ORIYA*/
				{
						{
						},
						{

							},
						{
								{},
								{(char)0x0B41},
								{(char)0x0B48},
								{(char)0x0B4C},
								{},
								{(char)0x0B2F},
								{(char)0x0B23},
								{(char)0x0B28},
								{(char)0x0B2E},
								{}

							},
						{
								{},
								{(char)0x0B42},
								{(char)0x0B43},
								{},
								{},
								{0x0B5F},
								{(char)0x0B30},
								{(char)0x0B32},
								{}
								}
					  }

			};

}
