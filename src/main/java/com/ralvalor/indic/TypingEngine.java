package com.ralvalor.indic;

/**
 * Singleton holding the keyboard's layer state. keyboardType 20 is the Latin keyboard, 50 the
 * symbols keyboard, and any other value a script keyboard. A layout is a set of rows of keys, and
 * each key is an array whose first char is the one typed. The static cycleCount is shared by the
 * Latin and script paths. No field is guarded by a lock.
 */
final class TypingEngine
{
    // Singleton instance
    private static final TypingEngine instance = new TypingEngine();

    // Counter for repeated shift key presses
    static int cycleCount = 0;

    // Symbol keyboard layout - shift off
    private final char[][][] symbolKeys = {
        {{'1'},{'2'},{'3'},{'4'},{'5'},{'6'},{'7'},{'8'},{'9'},{'0'}},
        {{'@'},{'#'},{'$'},{'%'},{'&'},{'*'},{'-'},{'+'},{'('},{')'}},
        {{'\u0191'},{'!'},{'\"'},{'\''},{':'},{';'},{'='},{'/'},{'?'},{'\u0193'}},
        {{'\u0195'},{'\\'},{'|'},{'\u0192'},{'.'},{','},{'<'},{'>'},{'\u0194'}}
    };

    // Symbol keyboard layout - shift on
    private final char[][][] numberSymbolKeys = {
        {{'1'},{'2'},{'3'},{'4'},{'5'},{'6'},{'7'},{'8'},{'9'},{'0'}},
        {{'@'},{'#'},{'$'},{'%'},{'&'},{'*'},{'-'},{'+'},{'('},{')'}},
        {{'\u0191'},{'!'},{'\"'},{'\''},{':'},{';'},{'='},{'/'},{'?'},{'\u0193'}},
        {{'\u0195'},{'\\'},{'|'},{'\u0192'},{'.'},{','},{'<'},{'>'},{'\u0194'}}
    };

    // English lower case keyboard layout - shift off
    private final char[][][] lowerKeys = {
        {{'q'},{'w'},{'e'},{'r'},{'t'},{'y'},{'u'},{'i'},{'o'},{'p'}},
        {{'a'},{'s'},{'d'},{'f'},{'g'},{'h'},{'j'},{'k'},{'l'}},
        {{'\u0191'},{'z'},{'x'},{'c'},{'v'},{'b'},{'n'},{'m'},{'\u0193'}},
        {{'\u0195'},{','},{'\u0192'},{'.'},{'\u0194'}}
    };

    // English upper case keyboard layout - shift on
    private final char[][][] upperKeys = {
        {{'Q'},{'W'},{'E'},{'R'},{'T'},{'Y'},{'U'},{'I'},{'O'},{'P'}},
        {{'A'},{'S'},{'D'},{'F'},{'G'},{'H'},{'J'},{'K'},{'L'}},
        {{'\u0191'},{'Z'},{'X'},{'C'},{'V'},{'B'},{'N'},{'M'},{'\u0193'}},
        {{'\u0195'},{','},{'\u0192'},{'.'},{'\u0194'}}
    };

    // Variable declarations
    private int shiftState = 0;  // Shift key state, 0 off and 1 on
    /**
     * Only processChar moves between layers 1 to 3. The layer decides which family of tables backs
     * currentLayout, the shifted layout and the popup chars.
     */
    int language = 1;  // Active layer: 1 to 3 script layers, 4 symbol layer
    /**
     * Written only when entering layer 4, so it keeps its initial 1 until the symbol layer is
     * first used.
     */
    private int prevLanguage = 1;  // Layer to return to after the symbol layer
    /**
     * 20 and 50 skip all script logic; any other value is mapped to a table index in
     * setKeyboardType.
     */
    private int keyboardType = 0;  // Keyboard type set by setKeyboardType
    /**
     * Starts on script table 0, matching the default layoutIndex of 0.
     */
    private char[][][] currentLayout = IndicScriptTable2.scriptCharTable[0];  // Currently used layout
    /**
     * Captured when entering the symbol layer and put back when leaving it.
     */
    private char[][][] savedLayout = currentLayout; // Saved Runtime layout for symbolKeys layer
    /**
     * Index shared by every script table family. Types 20 and 50 leave it as the previous script
     * keyboard set it.
     */
    private int layoutIndex = 0;  // Layout index of script layout
    /**
     * Read by callers through isLayoutChanged after each key to decide whether to redraw.
     */
    private boolean layoutChanged = false;  // Checking if layout changed


    // Singleton constructor
    private TypingEngine()
    {
    }


    // Method to get the singleton instance
    public static TypingEngine getInstance()
    {
        return instance;
    }


    // Is called to adjust advance for some specific combinations of keyCode, char and mask
    protected final int adjustAdvance(int keyCode, int advance, int ch, int mask)
    {
        // Only key codes 3 to 7 change the advance, and only by subtracting. Any other code, layer
        // 4, or a shiftState other than 0 or 1 returns it unchanged. Example: key 3 on layer 1
        // with ch 1 and mask 1 turns an advance of 20 into 11.
        switch(keyCode)
        {
            // Adjust advance for special keyCode 3
            case 3:
                if(language == 1)
                {
                    if(shiftState == 0)
                    {
                        if((ch == 1 && mask == 1) || (ch == 2 && mask == 2) || (ch == 2 && mask == 3))
                            advance -= 9;
                        else
                            advance -= 6;
                    }
                    else if(shiftState == 1)
                    {
                        if((ch == 1 && mask == 1) || (ch == 2 && mask == 2) || (ch == 2 && mask == 3))
                            advance -= 9;
                        else
                            advance -= 6;
                    }
                }
                else if(language == 2)
                {
                    if(shiftState == 0)
                    {
                        // Layer 2 unshifted is the only key 3 case with cuts of 11 and 10; every
                        // other layer and shift state uses 9 or 6.
                        if((ch == 2 && mask == 3) || (ch == 2 && mask == 2))
                            advance -= 11;
                        else if((ch == 0 && mask == 3) || (ch == 1 && mask == 3))
                            advance -= 10;
                        else
                            advance -= 6;
                    }
                    else if(shiftState == 1)
                    {
                        if((ch == 1 && mask == 1) || (ch == 2 && mask == 2) || (ch == 2 && mask == 3))
                            advance -= 9;
                        else
                            advance -= 6;
                    }
                }
                else if(language == 3)
                {
                    if(shiftState == 1)
                    {
                        if((ch == 1 && mask == 1) || (ch == 2 && mask == 2) || (ch == 2 && mask == 3))
                            advance -= 9;
                        else
                            advance -= 6;
                    }
                    else if(shiftState == 0)
                    {
                        if((ch == 1 && mask == 1) || (ch == 2 && mask == 2) || (ch == 2 && mask == 3))
                            advance -= 9;
                        else
                            advance -= 6;
                    }
                }
                break;

            // Adjust advance for special keyCode 4
            case 4:
                if(language == 1)
                {
                    if(shiftState == 0)
                    {
                        if((ch == 0 && mask == 0) || (ch == 0 && mask == 1) || (ch == 1 && mask == 0))
                            advance -= 7;
                        else
                            advance -= 4;
                    }
                    else if(shiftState == 1)
                    {
                        if((ch == 0 && mask == 0) || (ch == 0 && mask == 1) || (ch == 1 && mask == 0))
                            advance -= 7;
                        else
                            advance -= 4;
                    }
                }
                else if(language == 2)
                {
                    if(shiftState == 0)
                    {
                        // The mask 3 pairs take the larger cut of 10 here and on layer 3 shifted.
                        // Elsewhere the listed pairs cut 7 and everything else cuts 4.
                        if((ch == 0 && mask == 3) || (ch == 1 && mask == 3) ||  (ch == 2 && mask == 3))
                            advance -= 10;
                        else
                            advance -= 4;
                    }
                    else if(shiftState == 1)
                    {
                        if((ch == 0 && mask == 0) || (ch == 0 && mask == 1) || (ch == 1 && mask == 0))
                            advance -= 7;
                        else
                            advance -= 4;
                    }
                }
                else if(language == 3)
                {
                    if(shiftState == 1)
                    {
                        if((ch == 0 && mask == 3) || (ch == 1 && mask == 3) ||  (ch == 2 && mask == 3))
                            advance -= 10;
                        else
                            advance -= 4;
                    }
                    else if(shiftState == 0)
                    {
                        if((ch == 0 && mask == 0) || (ch == 0 && mask == 1) || (ch == 1 && mask == 0))
                            advance -= 7;
                        else
                            advance -= 4;
                    }
                }
                break;

            // Adjust advance for special keyCode 5
            case 5:
                if(language == 1)
                {
                    if(shiftState == 0)
                    {
                        // Key 5 leaves the advance unchanged unless a listed pair matches; layer 2
                        // unshifted never adjusts it.
                        if(ch == 3 && mask == 2)
                            advance -= 4;
                    }
                    else if(shiftState == 1)
                    {
                        if(ch == 3 && mask == 2)
                            advance -= 4;
                        else if(ch == 1 && mask == 5)
                            advance -= 3;
                    }
                }

                else if(language == 2)
                {
                    if(shiftState == 1)
                    {
                        if(ch == 3 && mask == 2)
                            advance -= 4;
                        else if(ch == 1 && mask == 5)
                            advance -= 3;
                    }
                }

                else if(language == 3)
                {
                    if(shiftState == 1)
                    {
                        if(ch == 3 && mask == 2)
                            advance -= 4;
                        else if(ch == 1 && mask == 5)
                            advance -= 3;
                    }
                    else if(shiftState == 0)
                    {
                        if(ch == 3 && mask == 2)
                            advance -= 4;
                    }
                }
                break;

            // Adjust advance for special keyCode 6
            case 6:
                if(language == 1)
                {
                    if(shiftState == 0)
                    {
                        if((ch == 3 && mask == 1) || (ch == 3 && mask == 5))
                            advance -= 2;
                    }
                    else if(shiftState == 1)
                    {
                        if(ch == 3 && mask == 1)
                            advance -= 2;
                        else if(ch == 1 && mask == 5)
                            advance -= 4;
                    }
                }

                else if(language == 2)
                {
                    if(shiftState == 0)
                    {
                        if((ch == 0 && mask == 3) || (ch == 1 && mask == 3) || (ch == 1 && mask == 2) || (ch == 2 && mask == 2))
                            advance -= 4;
                        else if(ch == 3 && mask == 1)
                            advance -= 2;
                    }
                    else if (shiftState == 1)
                    {
                        if((ch == 3 && mask == 1) || (ch == 3 && mask == 5))
                            advance -= 2;
                    }
                }

                else if(language == 3)
                {
                    if(shiftState == 1)
                    {
                        if((ch == 3 && mask == 1) || (ch == 3 && mask == 5))
                            advance -= 2;
                    }
                    else if(shiftState == 0)
                    {
                        if((ch == 3 && mask == 1) || (ch == 3 && mask == 5))
                            advance -= 2;
                    }
                }
                break;

            // Adjust advance for special keyCode 7
            case 7:
                // Key 7 adjusts only on layer 2 unshifted.
                if(language == 2)
                {
                    if(shiftState == 0)
                    {
                        if((ch == 1 && mask == 3) || (ch == 2 && mask == 2) || (ch == 2 && mask == 3))
                            advance -= 4;
                    }
                }
                break;

            default:
                advance += 0;
                break;
        }
        return advance;
    }


    // Is called when a char is entered to select the layout for it
    protected final void processChar(char ch)
    {
        // Symbols keyboard
        if(keyboardType == 50)
        {
            // The symbols keyboard never switches script layers. Only the redraw flag is cleared,
            // and shiftState is left as it is.
            layoutChanged = false;
            return;
        }

        // Latin keyboard
        if(keyboardType == 20)
        {
            // Same for the Latin keyboard, whose case is handled in getKeyText.
            layoutChanged = false;
            return;
        }

        // Char 0xffff, the same value getKeyText returns for keys without text, always goes back
        // to layer 1, even from the symbol layer.
        if(ch == 0xffff)
        {
            language = 1;

            // Every test compares against an unshifted table. A key typed while a shifted table is
            // shown therefore swaps back, matching the shiftState reset at the end.
            if(currentLayout != IndicScriptTable2.scriptCharTable[layoutIndex])
            {
                currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
                layoutChanged = true;                                 // For changing display layout
            }
            else
                layoutChanged = false;
        }
        else if(ch == 2673 || ch == 2672)   // 0xa71 and 0xa70 respectively
        {
            // These two always report a layout change, even when layer 1 is already shown.
            language = 1;

            currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
            layoutChanged = true;                                 // For changing display layout
        }
        else if(ch < 255)
        {

            // If key pressed from symbol layer
            if(language == 4)
            {
                // Do nothing as user has entered symbol
                layoutChanged = false;
            }
            else
            {
                // Chars below 255, including the space and newline sent by getKeyText, return to
                // layer 1; the symbol layer keeps itself.
                language = 1;

                if(currentLayout != IndicScriptTable2.scriptCharTable[layoutIndex])
                {
                    currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
                    layoutChanged = true;                               // For changing display layout
                }
                else
                    layoutChanged = false;
            }
        }
        else if(ch == 0x20B9 || ch == 2384)         //  0x20B9 rupee sign, 0x0950 om
        {
            // This test must come before isSpecialChar. 0x20B9 & 0x7f is 57, which isSpecialChar
            // would send to layer 2.
            if(language == 4)
            {
                // Do nothing as user has entered symbol
                layoutChanged = false;
            }
            else
            {
                language = 1;

                if(currentLayout != IndicScriptTable2.scriptCharTable[layoutIndex])
                {
                    currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
                    layoutChanged = true;                                 // For changing display layout
                }
                else
                    layoutChanged = false;
            }
        }
        else if(isSpecialChar(ch))
        {
            // Layer 2 takes low 7 bits 21 to 57 or 88 to 95. The ranges tested below for layers 3
            // and 1 do not overlap them.
            language = 2;

            if(currentLayout != IndicMatras.TABLE[layoutIndex])
            {
                currentLayout = IndicMatras.TABLE[layoutIndex];
                layoutChanged = true;
            }
            else
            {
                layoutChanged = false;
            }
        }
        else if(((ch & 0x7f) > 4 && (ch & 0x7f) < 21) || ((ch & 0x7f) > 61 && (ch & 0x7f) < 77))
        {
            // Low 7 bits 5 to 20 or 62 to 76 select layer 3, even from the symbol layer, since
            // this branch makes no language 4 test.
            language = 3;

            if(currentLayout != IndicScriptTable.scriptTable[layoutIndex])
            {
                currentLayout = IndicScriptTable.scriptTable[layoutIndex];
                layoutChanged = true;                                 // For changing display layout
            }
            else
                layoutChanged = false;
        }
        else if((ch & 0x7f) == 1 || (ch & 0x7f) == 2 || (ch & 0x7f) == 3 || (ch & 0x7f) == 60 || (ch & 0x7f) == 77)
        {
            // If key pressed from symbol layer
            if(language == 4)
            {
                // Do nothing as user has entered symbol
                layoutChanged = false;
            }
            else
            {
                // Low 7 bits 1 to 3, 60 or 77 land here. The mark 0x0BCD that getKeyText appends
                // on type 4 has low bits 77, so it returns to layer 1.
                language = 1;

                if(currentLayout != IndicScriptTable2.scriptCharTable[layoutIndex])
                {
                    currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
                    layoutChanged = true;
                }
                else
                    layoutChanged = false;
            }
        }
        else if(ch == 0x0964 && language != 4)     // Danda
        {
            // A danda typed on the symbol layer skips this branch and reaches the final else,
            // keeping layer 4.
            language = 1;

            if(currentLayout != IndicScriptTable2.scriptCharTable[layoutIndex])
            {
                currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
                layoutChanged = true;                                 // For changing display layout
            }
            else
                layoutChanged = false;
        }
        else
            layoutChanged = false;

        // Reset shiftState
        shiftState = 0;
    }


    // Is called when keyboard is loaded
    protected final void setKeyboardType(int type)
    {
        // If English Language
        if(type == 20)
            currentLayout = lowerKeys;
        else if(type == 50)
            currentLayout = symbolKeys;
        else  // If indic Language
        {
            // Type numbers are not table indexes. 5 and 6 are swapped, 7 maps to 10, and 8 to 10
            // map to 7 to 9. Type 0 and unknown types use index 0.
            switch(type)
            {
                case 1:
                    layoutIndex = 1;
                    break;

                case 2:
                    layoutIndex = 2;
                    break;

                case 3:
                    layoutIndex = 3;
                    break;

                case 4:
                    layoutIndex = 4;
                    break;

                case 5:
                    layoutIndex = 6;
                    break;

                case 6:
                    layoutIndex = 5;
                    break;

                case 7:
                    layoutIndex = 10;
                    break;

                case 8:
                    layoutIndex = 7;
                    break;

                case 9:
                    layoutIndex = 8;
                    break;

                case 10:
                    layoutIndex = 9;
                    break;

                default:
                    layoutIndex = 0;
                    break;
            }

            currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
        }

        // Always flags a redraw and returns to layer 1. shiftState and cycleCount are not reset, so
        // a shift from the previous keyboard carries over.
        language = 1;
        layoutChanged = true;                                           // For changing display layout
        keyboardType = type;
    }


    // Is called when a key is pressed
    protected final void handleKey(int mask, int keyCode)
    {
        // If keyboard is symbols type
        if(keyboardType == 50)
        {
            // Shift key
            if(mask == 20)
            {
                // Shift on the symbols keyboard flips between symbolKeys and numberSymbolKeys.
                if(shiftState == 1)
                    shiftState = 0;
                else if(shiftState == 0)
                    shiftState = 1;
                layoutChanged = true;

                if(shiftState == 1)
                    currentLayout = numberSymbolKeys;
                else if(shiftState == 0)
                    currentLayout = symbolKeys;
            }

            // On the symbols keyboard processChar only clears the redraw flag.
            if (mask == 29 || mask == 65535)
                processChar((char)keyCode);

            return;
        }

        // If keyboard is english
        else if(keyboardType == 20)
        {
            // Symbol layer key
            if((mask == 28 && language != 4) || (mask == 30 && language == 4))
            {
                // Masks are flat key positions in the current layout. The same toggle key is 28 in
                // lowerKeys (rows of 10, 9, 9) but 30 in symbolKeys (rows of 10, 10, 10).
                if(language == 4)
                    language = prevLanguage;
                else
                {
                    prevLanguage = language;
                    language = 4;
                }
                layoutChanged = true;

                // Switch to symbolKeys layout and back
                if(language == 4)
                {
                    // Saves whichever case was showing, so leaving the layer restores it.
                    savedLayout = currentLayout;
                    currentLayout = symbolKeys;
                }
                else
                    currentLayout = savedLayout;
            }

            // Shift key
            if((mask == 19 && language != 4) || (mask == 20 && language == 4))
            {
                // Shift is position 19 in lowerKeys (10 + 9) and 20 in symbolKeys. Inside the
                // symbol layer, shift toggles between symbolKeys and numberSymbolKeys.
                if(shiftState == 1)
                    shiftState = 0;
                else if(shiftState == 0)
                    shiftState = 1;
                layoutChanged = true;

                if(shiftState == 1)
                    currentLayout = language == 4 ? numberSymbolKeys : upperKeys;
                else if(shiftState == 0)
                    currentLayout = language == 4 ? symbolKeys : this.lowerKeys;
            }

            if(mask == 29 || mask == 65535)
                processChar((char)keyCode);

            return;
        }

        // If some other layout
        else
        {
            // Symbol layer key
            if(mask == 30)
            {
                // When leaving the symbol layer, a key code in the Devanagari block 0x0900 to
                // 0x097F restores the previous layer and the saved layout. Any other code resets
                // to layer 1's unshifted table.
                if(language == 4)
                {
                    if(keyCode >= 2304 && keyCode <= 2431)   // Devanagari block
                        language = prevLanguage;
                    else
                        language = 1;
                }
                else
                {
                    prevLanguage = language;
                    language = 4;
                }
                layoutChanged = true;

                // Switch to symbolKeys layout and back
                if(language == 4)
                {
                    savedLayout = currentLayout;
                    currentLayout = symbolKeys;
                }
                else if(keyCode >= 2304 && keyCode <= 2431)
                    currentLayout = savedLayout;
                else
                    currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
            }

            // Shift key
            if(mask == 20)
            {
                if(shiftState == 1)
                    shiftState = 0;
                else if(shiftState == 0)
                    shiftState = 1;
                // On layer 4 none of the branches below match, so shiftState flips while the
                // symbol layout stays.
                layoutChanged = true;

                if(shiftState == 1)
                {
                    if(language == 1)
                        currentLayout = IndicCharTable3.scriptTable[layoutIndex];
                    else if(language == 2)
                        currentLayout = IndicCharTable.scriptTable[layoutIndex];
                    else if(language == 3)
                        currentLayout = IndicLetters.TABLE[layoutIndex];
                }
                else if(shiftState == 0)
                {
                    if(language == 1)
                        currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
                    else if(language == 2)
                        currentLayout = IndicMatras.TABLE[layoutIndex];
                    else if(language == 3)
                        currentLayout = IndicScriptTable.scriptTable[layoutIndex];
                }
            }

            if(mask == 29 || mask == 65535)
                processChar((char)keyCode);

            // Rupee sign and om keys
            if(mask == 0x20B9 || mask == 2384)
            {
                // Runs after processChar and always lands on layer 1's unshifted table, without
                // touching the redraw flag.
                language = 1;
                currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
            }
        }
    }


    // Is called to switch shift state
    protected final void setShift(boolean shiftOn)
    {
        // For English language
        if(keyboardType == 20 && language != 4)
        {
            // Ignored inside the Latin symbol layer, though the redraw flag is still set below.
            if(shiftOn == true)   // If shift is on
            {
                shiftState = 1;
                currentLayout = upperKeys;   // Switch to upperkeys layout
            }
            else                // If shift is off
            {
                shiftState = 0;
                currentLayout = this.lowerKeys;   // Switch to lowerkeys layout
            }
        }

        // For indic languages
        else if(keyboardType != 20 && keyboardType < 50)
        {
            // Only script types below 50 get here. On layer 4 shiftState changes but the layout
            // does not.
            if(shiftOn == true)   // If shift is on
            {
                shiftState = 1;

                if(language == 1)
                    currentLayout = IndicCharTable3.scriptTable[layoutIndex];
                else if(language == 2)
                    currentLayout = IndicCharTable.scriptTable[layoutIndex];
                else if(language == 3)
                    currentLayout = IndicLetters.TABLE[layoutIndex];
            }
            else                // If shift is off
            {
                shiftState = 0;

                if(language == 1)
                    currentLayout = IndicScriptTable2.scriptCharTable[layoutIndex];
                else if(language == 2)
                    currentLayout = IndicMatras.TABLE[layoutIndex];
                else if(language == 3)
                    currentLayout = IndicScriptTable.scriptTable[layoutIndex];
            }
        }

        // Set on every call, even when nothing changed.
        layoutChanged = true;
    }


    // Is called to get the pressed key text which needs to be sent
    protected final String getKeyText(int mask, int keyCode)
    {
        String temp = "\uffff";

        // If keyboard type is symbol
        if(keyboardType == 50)
        {
            // Every key except 30 clears the redraw flag first.
            if(mask != 30)
                layoutChanged = false;

            if(mask == 30 || mask == 29)
                return temp;

            // Shift key
            if(mask == 20)
            {
                // handleKey checks mask 20 again and swaps the symbol layout.
                handleKey(mask, keyCode);
                return temp;
            }
            else if(mask == 33)           // If space bar
                return "" + ' ';
            else if(mask == 38)       // If enter key
                return "\n";

            // m stays 0, so only the first char of a key is typed. Example: in symbolKeys mask 23
            // skips two rows of 10 (offset 20) and reads row 2, key 3, the apostrophe. A mask past
            // the last row returns the placeholder.
            int m = 0;
            int offset = 0;

            // Loop through the currently used layout to search for entered char
            for(int i = 0; i < currentLayout.length; i++)
            {
                // Search for pressed key char and then return that char to app
                if((mask >= offset) && (mask  < (offset + currentLayout[i].length)))
                {
                    if(currentLayout[i][(mask - offset)].length > 0)
                        temp = currentLayout[i][(mask - offset)][m] + "";

                    // Return after finding that char
                    return temp;
                }

                // Increment offset
                offset += currentLayout[i].length;
            }

            return temp;
        }

        // If keyboard type is english latin
        else if(keyboardType == 20)
        {
            // In the symbol layer only the toggle key may keep a pending redraw.
            if(language == 4 && mask != 30)
                layoutChanged = false;

            // Symbol layer key
            if( (mask == 28 && language != 4) || (mask == 30 && language == 4) )
            {
                // Handle key first and then return
                handleKey(mask, keyCode);
                // Returns an empty string rather than the placeholder for this key.
                return "";
            }

            // Positions 27 (lowerKeys) and 29 (symbolKeys) send nothing, matching isWordBreakKey.
            // For shift outside the symbol layer, each press sets cycleCount to (cycleCount + 1) %
            // 3, giving 1, 2, 0. Only the press that makes it 2 skips handleKey, so upper case
            // stays shown, and the next press toggles it off. Shift in the symbol layer (20) never
            // touches the counter.
            if( (mask == 27 && language != 4) || (mask == 29 && language == 4) )
            {
                // Key sends no text
            }
            // Shift key
            else if( (mask == 19 && language != 4) || (mask == 20 && language == 4) )
            {
                // Every third press of the shift key is not handled
                if(mask != 19 || (cycleCount = ++cycleCount % 3) < 2)
                    handleKey(mask, keyCode);
            }
            else if( (mask == 30 && language != 4) || (mask == 33 && language == 4) )
                temp = " ";
            else if( (mask == 32 && language != 4) || (mask == 38 && language == 4) )
                temp = "\n";
            else
            {
                // Same flat-position lookup as the symbols keyboard; a miss leaves the
                // placeholder.
                int m = 0;
                int offset = 0;

                // Loop through the currently used layout to search for entered char
                for(int i = 0; i < currentLayout.length; i++)
                {
                    // Search for pressed key char and then return that char to app
                    if((mask >= offset) && (mask < (offset + currentLayout[i].length)))
                    {
                        if(currentLayout[i][(mask - offset)].length > 0)
                            temp = currentLayout[i][(mask - offset)][m] + "";

                        // Break the loop after finding that char
                        break;
                    }

                    // Increment offset
                    offset += currentLayout[i].length;
                }
            }

            // One-shot shift. Outside the symbol layer, a typed key other than shift (19) or space
            // (30) drops back to lowerKeys, unless cycleCount is 2, which holds upper case.
            if(language != 4 && cycleCount != 2 && mask != 19 && mask != 30)
            {
                // Return to lower case after a typed key
                if(currentLayout != lowerKeys || cycleCount != 0)
                {
                    // Flags a redraw only when one-shot shift was on; with cycleCount 0 the reset
                    // to lower case is silent.
                    if(cycleCount == 1)
                        layoutChanged = true;
                    cycleCount = 0;
                    shiftState = 0;
                    currentLayout = lowerKeys;
                    return temp;
                }
            }
            else
            {
                // Shift, held upper case and symbol-layer keys return here with the flag as
                // already set.
                if(mask != 30)
                    return temp;

                // Only space reaches this point. With shift off it flags a redraw; with shift on
                // it falls through and clears the flag.
                if(shiftState != 1)
                {
                    layoutChanged = true;
                    return temp;
                }
            }

            layoutChanged = false;
            return temp;
        }


        // If keyboard type is not latin
        else
        {
            // m stays 0, so only the first char of each key is read. ch carries what processChar
            // will see.
            int m = 0, offset = 0;
            char ch = 0;

            // If symbol layer is enabled do not change layout
            if(language == 4 && mask != 30)
                layoutChanged = false;

            // Symbol layer key
            if(mask == 30)
            {
                // Toggles layer 4; handleKey picks the way back from keyCode.
                handleKey(mask, keyCode);
                return temp;
            }

            if(mask == 29)
                return temp;

            // Shift key
            if(mask == 20)
            {
                // Here cycleCount only alternates between 0 and 1, with no held-case step.
                if(cycleCount == 0)
                    cycleCount = 1;
                else
                    cycleCount = 0;

                handleKey(mask, keyCode);
                return temp;
            }

            // Space key
            if(mask == 33)
            {
                // processChar returns space and enter to layer 1 unless the symbol layer is on,
                // and clears shiftState.
                temp = " ";

                // Process char and then return
                processChar(' ');
                return temp;
            }

            // Enter key
            if(mask == 38)
            {
                temp = "\n";
                ch = '\n';

                // Process char and then return
                processChar(ch);
                return temp;
            }

            // Cursor keys look up the key at index 4
            if(mask == -1 || mask == 150 || mask == 151 || mask == 152 || mask == 153 || mask == 172 || mask == 170 || mask == 171)
                mask = 4;

            // Cursor and navigation masks were folded into position 4 above, so they type whatever
            // key 4 holds.
            for(int i = 0; i < currentLayout.length; i++)
            {
                // Search for pressed key char and then return that char to app
                if((mask >= offset) && (mask  < (offset + currentLayout[i].length)))
                {
                    if(currentLayout[i][(mask - offset)].length > 0)
                    {
                        // Keyboard type 4 with shift on adds the virama
                        if(keyboardType == 4 && shiftState == 1 && isSpecialChar(currentLayout[i][(mask - offset)][m]))
                        {
                            // Only type 4 with shift on appends 0x0BCD to chars isSpecialChar
                            // accepts. processChar then gets the mark, not the letter, so the
                            // layer follows the mark.
                            temp = currentLayout[i][(mask - offset)][m] + "" + '\u0bcd';
                            ch = '\u0bcd';
                        }
                        else
                        {
                            temp = currentLayout[i][(mask - offset)][m] + "";
                            // processChar may move to another layer and always clears shiftState
                            // here.
                            ch = currentLayout[i][(mask - offset)][m];
                        }

                        // Process char and then return
                        processChar(ch);
                    }

                    // A key with an empty char array returns the placeholder without calling
                    // processChar.
                    return temp;
                }

                // Increment offset
                offset += currentLayout[i].length;
            }

            return temp;
        }
    }


    // Is called to check if the pressed char is special case
    protected final boolean isSpecialChar(char ch)
    {
        // If pressed char is for english language
        if(ch < 255)
            return false;

        // Only script keyboards have special chars, and chars below 255 never count.
        if(keyboardType != 20 && keyboardType != 50)
        {
            // Example: 0x0915 & 127 is 21, the lower bound, so it counts; 0x0914 gives 20 and does
            // not.
            int mask = (ch & 127);

            if(mask > 20 && mask < 58)
                return true;
            else if(mask > 87 && mask < 96)
                return true;
        }
        return false;
    }


    // Is called to check if the key sends no text in the current layout
    protected final boolean isWordBreakKey(int keyCode)
    {
        // Compared with the same flat positions getKeyText uses: 29 on symbols and script
        // keyboards, 27 on Latin outside the symbol layer and 29 inside it.
        if(keyboardType == 50 && keyCode == 29)
            return true;
        else if(keyboardType == 20 && ( (keyCode == 27 && language != 4) || (keyCode == 29 && language == 4) ) )
            return true;
        else if(keyboardType != 20 && keyboardType != 50 && keyCode == 29)
            return true;

        return false;
    }

    // Is called by mapper to obtain the current symbol layout
    protected final char[][][] getLayout()
    {
        // Returns the engine's own array, so callers see later layout swaps only by calling again.
        return currentLayout;
    }


    // Is called to get the caps/shift state
    protected final int getShiftState()
    {
        return shiftState;
    }


    // Method to get the popup chars used in popup keys
    protected final char[][][] getPopupLayout()
    {
        // No popup chars for latin and symbols keyboards
        if(keyboardType == 20 || keyboardType == 50)
            return null;

        // Popup tables follow the same layer and shift pairing as the main layout. Layer 4 or an
        // unexpected shift value gives null.
        if(shiftState == 0 && language == 1)
            return IndicCharTable3.scriptTable[layoutIndex];
        else if (shiftState == 1 && language == 1)
            return IndicTables.tables[layoutIndex];
        else if (shiftState == 0 && language == 2)
            return IndicScriptTables.scriptTables[layoutIndex];
        else if (shiftState == 1 && language == 2)
            return IndicTable.TABLES[layoutIndex];
        else if (shiftState == 0 && language == 3)
            return IndicScriptTables2.scriptTables[layoutIndex];
        else if (shiftState == 1 && language == 3)
            return IndicCharTable2.charTables[layoutIndex];

        else
            return null;
    }


    // Is called to check if the layout is changed so that text is retained if layout changed
    protected final boolean isLayoutChanged()
    {
        return layoutChanged;
    }


    // Is called to get the label set for different languages
    protected final String getLabelSet()
    {
        // Return symbol label
        if(keyboardType == 50)
            return "   ";

        // If symbol layer not enabled
        if(language != 4)
            return "123";

        // Labels to return from the symbol layer
        if(keyboardType == 0 || keyboardType == 10)
            return "\u0915\u0916\u0917";
        else if(keyboardType == 1)
            return "\u0a95\u0a96\u0a97";
        else if(keyboardType == 2)
            return "\u0a15\u0a16\u0a17";
        else if(keyboardType == 3)
            return "\u0d15\u0d16\u0d17";
        else if(keyboardType == 4)
            return "\u0b95\u0b9a\u0b9f";
        else if(keyboardType == 6)
            return "\u0c95\u0c96\u0c97";
        else if(keyboardType == 5)
            return "\u0c15\u0c16\u0c17";
        else if(keyboardType == 8)
            return "\u0995\u0996\u0997";
        else if(keyboardType == 9)
            return "\u0995\u0996\u0997";
        else if(keyboardType == 20)
            return "ABC";
        else
            return "";
    }
}
