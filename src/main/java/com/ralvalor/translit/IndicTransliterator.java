/*
 * Converts a char array into the Unicode block of one of eleven Indic script choices, selected by
 * an integer from 0 to 10; any other value shifts every char by 2304. Each case walks the first
 * len chars once. A char already inside the target 128-char block is copied unchanged. Any other
 * char is reduced to its low seven bits, which is its offset inside whatever 128-aligned block it
 * came from, and a per-script switch then skips it, sends it to a fixed code point, expands it to
 * several chars, or by default adds the target block base. A few cases also read neighbouring raw
 * chars, and Gurmukhi output gets a second pass over the built text before it is returned; the
 * only static state is the instance kept for getInstance.
 */
package com.ralvalor.translit;

/**
 * Package-private and final; its instance comes from getInstance, though transliterate is static
 * and can be called on the class directly.
 */
final class IndicTransliterator {

    /**
     * Creates the instance on the first call, stores it in me, and returns that same object on
     * every later call.
     */
    protected static IndicTransliterator getInstance() {
        if (me == null)
            return me = new IndicTransliterator();
        return me;
    }

    /**
     * Holds the object built by getInstance; it is null until the first call.
     */
    private static IndicTransliterator me;

    /**
     * Private, so instances are made only inside this class, by getInstance; it sets no fields.
     */
    private IndicTransliterator() {
        char a[] = new char[1];
        a[0] = ' ';
    }

    // true for the dependent vowel sign positions 0x3E..0x4C of a script block
    private static boolean isVowelSign(char c) {
        // Masking with 0x7F keeps only the offset inside a 128-char block, so the test works for
        // any 128-aligned script block; for example U+0A47 gives 0x47, which is 71 and counts,
        // while U+0A4D gives 77 and does not.
        c = (char) (c & 0x7F);
        if (c >= 62 && c <= 76)
            return true;
        else
            return false;
    }

    /**
     * Reads input[0] to input[len-1], so len must not exceed input.length or an
     * ArrayIndexOutOfBoundsException is thrown. A zero or negative len gives an empty array, and a
     * null input is returned as null before len is used. The result is a new array whose length
     * can differ from len, because some cases drop chars, append two or three, or consume the char
     * after.
     */
    public static char[] transliterate(char[] input, int outScript, int len) {
        // Every case appends here, and the Gurmukhi pass after the switch reads this text back.
        StringBuilder output = new StringBuilder();
        if (input == null)
            return input;
        // Declared outside the loops so the Gurmukhi pass after the switch can reuse it.
        int i;
        // Every case follows one pattern: copy chars of the target block, otherwise switch on
        // input[i] & 127. ASCII chars are treated the same way, so a space (32) becomes 2304 + 32,
        // U+0920, in case 0.
        switch (outScript) {

            case 0: { // Devanagari
                for (i = 0; i < len; i++) {
                    char c = 0;
                    // 2304 to 2431 is U+0900 to U+097F; chars in this range skip the switch, so
                    // their offsets are never redirected.
                    if (input[i] >= 2304 && input[i] <= 2431) {
                        output.append(input[i]);
                        continue;
                    }
                    // The offset is the same for every 128-aligned block, so U+0995, offset 21,
                    // comes out as 2304 + 21, U+0915.
                    switch (input[i] & 127) {
                        case 14:
                            // Offsets listed in this switch go to a fixed code point instead of
                            // base plus offset; offset 14 gives U+090F rather than U+090E.
                            c = (char) 2319;
                            break;
                        case 18:
                            c = (char) 2323;
                            break;
                        case 41:
                            c = (char) 2344;
                            break;
                        case 49:
                            c = (char) 2352;
                            break;
                        case 51:
                        // Offsets 51 and 52 both collapse to U+0932, so two distinct inputs give
                        // the same output.
                        case 52:
                            c = (char) 2354;
                            break;
                        // The continue skips the append after the switch, so these offsets produce
                        // nothing.
                        case 58:
                        case 124:
                        case 125:
                            // ignore other special symbols
                            continue;
                        case 70:
                            c = (char) 2375;
                            break;
                        case 74:
                            c = (char) 2379;
                            break;
                        case 95:
                            c = (char) 2351;
                            break;
                        default:
                            // An offset of 0 to 127 added to 2304 stays within 2304 to 2431, so
                            // the default always yields a char of this block.
                            c = (char) ((input[i] & 127) + 2304);
                    }// end switch
                    output.append(c);
                }
                break;
            }
            // The Gujarati block is 2688 to 2815, U+0A80 to U+0AFF, and the same copy-or-remap
            // pattern uses base 2688.
            case 1: { // Gujarati
                for (i = 0; i < len; i++) {
                    char c = 0;
                    if (input[i] >= 2688 && input[i] <= 2815) {
                        output.append(input[i]);
                        continue;
                    }
                    switch (input[i] & 127) {
                        // Offsets 13 and 14 both become U+0A8F.
                        case 13:
                        case 14:
                            c = (char) 2703;
                            break;
                        // Offsets 17 and 18 go to U+0A94 and U+0A93, above their defaults U+0A91
                        // and U+0A92.
                        case 17:
                            c = (char) 2708;
                            break;
                        case 18:
                            c = (char) 2707;
                            break;
                        case 41:
                            c = (char) 2728;
                            break;
                        case 49:
                            c = (char) 2736;
                            break;
                        case 52:
                            c = (char) 2739;
                            break;
                        // Offset 60 is skipped here in addition to the three that the Devanagari
                        // case skips.
                        case 58:
                        case 60:
                        case 124:
                        case 125:
                            // ignore other special symbols
                            continue;
                        // Offsets 69, 70, 73 and 74 are pinned to U+0AC8, U+0AC7, U+0ACC and
                        // U+0ACB instead of their defaults U+0AC5, U+0AC6, U+0AC9 and U+0ACA.
                        case 69:
                            c = (char) 2760;
                            break;
                        case 70:
                            c = (char) 2759;
                            break;
                        case 73:
                            c = (char) 2764;
                            break;
                        case 74:
                            c = (char) 2763;
                            break;
                        // Offsets 88 to 95 go to fixed code points lower in the block; offset 88,
                        // whose default would be U+0AD8, becomes U+0A95.
                        case 88:
                            c = (char) 2709;
                            break;
                        case 89:
                            c = (char) 2710;
                            break;
                        case 90:
                            c = (char) 2711;
                            break;
                        case 91:
                            c = (char) 2716;
                            break;
                        case 92:
                            c = (char) 2721;
                            break;
                        case 93:
                            c = (char) 2722;
                            break;
                        case 94:
                            c = (char) 2731;
                            break;
                        case 95:
                            c = (char) 2735;
                            break;
                        default:
                            c = (char) ((input[i] & 127) + 2688);
                    }// end switch
                    output.append(c);
                }
                break;
            }
            // The Gurmukhi block spans 2560 to 2687, U+0A00 to U+0A7F. This loop only builds the
            // first-pass text, which the block after the switch rewrites before anything is
            // returned.
            case 2: { // Gurmukhi
                for (i = 0; i < len; i++) {
                    char cInit = 0;
                    if (input[i] >= 2560 && input[i] <= 2687) {
                        output.append(input[i]);
                        continue;
                    }
                    switch (input[i] & 127) {
                        // Offset 3 becomes U+0A39 rather than its default U+0A03.
                        case 3:
                            cInit = (char) 2617;
                            break;
                        case 11:
                        // Three offsets, 11, 49 and 67, all collapse to U+0A30.
                        case 49:
                        case 67:
                            cInit = (char) 2608;
                            break;
                        case 13:
                        case 14:
                            cInit = (char) 2575;
                            break;
                        case 17:
                            cInit = (char) 2565;
                            break;
                        case 18:
                            cInit = (char) 2579;
                            break;
                        case 41:
                            cInit = (char) 2600;
                            break;
                        case 51:
                        case 52:
                            cInit = (char) 2610;
                            break;
                        case 55:
                            cInit = (char) 2614;
                            break;
                        case 58:
                        case 124:
                        case 125:
                            // ignore other special symbols
                            continue;
                        case 69:
                            cInit = (char) 2632;
                            break;
                        case 70:
                            cInit = (char) 2631;
                            break;
                        // Offset 73 goes to U+0A3E, the char that offset 62 gets by default.
                        case 73:
                            cInit = (char) 2622;
                            break;
                        case 74:
                            cInit = (char) 2635;
                            break;
                        case 88:
                            cInit = (char) 2581;
                            break;
                        case 89:
                            cInit = (char) 2582;
                            break;
                        case 90:
                            cInit = (char) 2583;
                            break;
                        case 91:
                            cInit = (char) 2588;
                            break;
                        // Offset 92 has no case here and takes the default U+0A5C, while its
                        // neighbours 91 and 93 are redirected.
                        case 93:
                            cInit = (char) 2594;
                            break;
                        case 94:
                            cInit = (char) 2603;
                            break;
                        case 95:
                            cInit = (char) 2607;
                            break;
                        default:
                            cInit = (char) ((input[i] & 127) + 2560);
                    }// end switch
                    output.append(cInit);
                }
                break;
            }
            // Malayalam uses base 3328, the block U+0D00 to U+0D7F.
            case 3: { // Malayalam
                for (i = 0; i < len; i++) {
                    char c = 0;
                    if (input[i] >= 3328 && input[i] <= 3455) {
                        output.append(input[i]);
                        continue;
                    }
                    switch (input[i] & 127) {
                        // Offset 1 becomes U+0D02, one above its default U+0D01.
                        case 1:
                            c = (char) 3330;
                            break;
                        case 13:
                            c = (char) 3343;
                            break;
                        case 17:
                            c = (char) 3333;
                            break;
                        case 41:
                            c = (char) 3368;
                            break;
                        // Offsets 58, 60, 73 and 124 produce nothing here, while 125, which the
                        // Devanagari cases skip, yields U+0D4D below.
                        case 58:
                        case 60:
                        case 73:
                        case 124:
                            continue;
                        case 69:
                            // virama + ya, followed by the aa sign
                            output.append((char) 3405);
                            output.append((char) 3375);
                            // The third char is left in c so the append after the switch writes
                            // it, giving U+0D4D, U+0D2F, U+0D3E for one input char.
                            c = (char) 3390;
                            break;
                        case 88:
                            c = (char) 3349;
                            break;
                        case 89:
                            c = (char) 3350;
                            break;
                        case 90:
                            c = (char) 3351;
                            break;
                        case 91:
                            c = (char) 3356;
                            break;
                        case 92:
                            c = (char) 3361;
                            break;
                        case 93:
                            c = (char) 3362;
                            break;
                        case 94:
                            c = (char) 3371;
                            break;
                        case 95:
                            c = (char) 3375;
                            break;
                        case 125:
                            c = (char) 3405;
                            break;
                        default:
                            c = (char) ((input[i] & 127) + 3328);
                    }// end switch
                    output.append(c);
                }
                break;
            }
            // The range test is inverted compared with the other cases: a char of U+0B80 to U+0BFF
            // is assigned to c in the else branch and written by the same append as remapped
            // chars.
            case 4: { // Tamil
                for (i = 0; i < len; i++) {
                    char c = 0;
                    if (input[i] < 2944 || input[i] > 3071)
                        switch (input[i] & 127) {
                            case 1:
                            case 2: {
                                // nasal: pick the consonant of the class of the next letter, then virama
                                int nasal;
                                // len != i + 1 means a next char exists; for the last char nothing
                                // follows, so the first class, U+0B99, is used.
                                if (len != i + 1) {
                                    // The next char is compared by its offset in its block:
                                    // offsets 21 to 45 pick a class; anything else gets 2984.
                                    switch (input[i + 1] & 127) {
                                        case 21:
                                        case 22:
                                        case 23:
                                        case 24:
                                            nasal = 2969;
                                            break;
                                        case 26:
                                        case 27:
                                        case 28:
                                        case 29:
                                            nasal = 2974;
                                            break;
                                        case 31:
                                        case 32:
                                        case 33:
                                        case 34:
                                            nasal = 2979;
                                            break;
                                        case 42:
                                        case 43:
                                        case 44:
                                        case 45:
                                            nasal = 2990;
                                            break;
                                        default:
                                            // Offsets 25, 30 and 35 to 41, which lie between the
                                            // listed groups, also end here.
                                            nasal = 2984;
                                            break;
                                    }
                                } else {
                                    nasal = 2969;
                                }
                                // The next char is only inspected, not consumed, and is
                                // transliterated on the following iteration: offset 2 before
                                // U+0915 emits U+0B99 and U+0BCD, then U+0915 becomes 2944 + 21,
                                // U+0B95.
                                output.append((char) nasal);
                                output.append((char) 3021);
                                continue;
                            }
                            // Offsets 11 and 67 expand to two chars, U+0BB0 followed by U+0BBF.
                            case 11:
                            case 67:
                                output.append((char) 2992);
                                c = (char) 3007;
                                break;
                            case 13:
                                c = (char) 2959;
                                break;
                            case 17:
                                c = (char) 2949;
                                break;
                            // Several offsets collapse onto one code point; 22, 23, 24, 88, 89 and
                            // 90 all become U+0B95.
                            case 22:
                            case 23:
                            case 24:
                            case 88:
                            case 89:
                            case 90:
                                c = (char) 2965;
                                break;
                            case 27:
                                c = (char) 2970;
                                break;
                            case 29:
                            case 91:
                                c = (char) 2972;
                                break;
                            case 32:
                            case 33:
                            case 34:
                            case 92:
                            case 93:
                                c = (char) 2975;
                                break;
                            case 37:
                            case 38:
                            case 39:
                                c = (char) 2980;
                                break;
                            case 43:
                            case 44:
                            case 45:
                            case 94:
                                c = (char) 2986;
                                break;
                            case 54:
                                c = (char) 2999;
                                break;
                            case 58:
                            case 60:
                            case 73:
                            case 124:
                                continue;
                            case 69:
                                // virama + ya, followed by the aa sign
                                output.append((char) 3021);
                                output.append((char) 2991);
                                c = (char) 3006;
                                break;
                            case 95:
                                c = (char) 2991;
                                break;
                            // Offset 125 writes only the virama U+0BCD and skips the shared
                            // append, unlike 58, 60, 73 and 124, which write nothing.
                            case 125:
                                output.append((char) 3021);
                                continue;
                            default:
                                c = (char) ((input[i] & 127) + 2944);
                        }// end switch
                    else
                        c = input[i];
                    // Both branches meet here, so a char already in the Tamil block reaches this
                    // append unchanged.
                    output.append(c);
                }
                break;
            }
            // Telugu uses base 3072, the block U+0C00 to U+0C7F.
            case 5: { // Telugu
                for (i = 0; i < len; i++) {
                    char c = 0;
                    if (input[i] >= 3072 && input[i] <= 3199) {
                        output.append(input[i]);
                        continue;
                    }
                    switch (input[i] & 127) {
                        case 13:
                            c = (char) 3087;
                            break;
                        case 17:
                            c = (char) 3077;
                            break;
                        case 35:
                        case 40:
                        case 46:
                            // a following 'M' turns this letter into an anusvara
                            if (i > 0 && input[i - 1] != 'M' && i < len - 1 && input[i + 1] == 'M') {
                                output.append((char) 3074);
                                i++;
                                continue;
                            }
                            // Without a qualifying 'M' the offset takes the same base-plus-offset
                            // value as the switch default.
                            c = (char) ((input[i] & 127) + 3072);
                            break;
                        case 41:
                            c = (char) 3112;
                            break;
                        case 52:
                            c = (char) 3123;
                            break;
                        // Offsets 58, 60, 73 and 124 produce nothing; 125 gives U+0C4D further
                        // down.
                        case 58:
                        case 60:
                        case 73:
                        case 124:
                            continue;
                        // Offsets 64 and 71 land one below their default: 71 gives 3072 + 70,
                        // U+0C46.
                        case 64:
                        case 71:
                            c = (char) ((input[i] & 127) - 1 + 3072);
                            break;
                        case 69:
                            // virama + ya, followed by the aa sign
                            output.append((char) 3149);
                            output.append((char) 3119);
                            c = (char) 3134;
                            break;
                        case 88:
                            c = (char) 3093;
                            break;
                        case 89:
                            c = (char) 3094;
                            break;
                        case 90:
                            c = (char) 3095;
                            break;
                        case 91:
                            c = (char) 3100;
                            break;
                        case 92:
                            c = (char) 3105;
                            break;
                        case 93:
                            c = (char) 3106;
                            break;
                        case 94:
                            c = (char) 3115;
                            break;
                        case 95:
                            c = (char) 3119;
                            break;
                        case 125:
                            c = (char) 3149;
                            break;
                        default:
                            // An 'M' not consumed by the anusvara rule reaches here and becomes
                            // U+0C4D, the same char offset 125 gives.
                            c = (char) ((input[i] & 127) + 3072);
                            break;
                    }// end switch
                    output.append(c);
                }
                break;
            }
            // Kannada uses base 3200, the block U+0C80 to U+0CFF, with the Telugu table shape
            // including the 'M' anusvara rule and the one-below shift for 64 and 71.
            case 6: { // Kannada
                for (i = 0; i < len; i++) {
                    char c = 0;
                    if (input[i] >= 3200 && input[i] <= 3327) {
                        output.append(input[i]);
                        continue;
                    }
                    switch (input[i] & 127) {
                        // Offset 1 becomes U+0C82, the same char the 'M' rule emits.
                        case 1:
                            c = (char) 3202;
                            break;
                        case 13:
                            c = (char) 3215;
                            break;
                        case 17:
                            c = (char) 3205;
                            break;
                        case 35:
                        case 40:
                        case 46:
                            // a following 'M' turns this letter into an anusvara
                            if (i > 0 && input[i - 1] != 'M' && i < len - 1 && input[i + 1] == 'M') {
                                output.append((char) 3202);
                                i++;
                                continue;
                            }
                            c = (char) ((input[i] & 127) + 3200);
                            break;
                        case 41:
                            c = (char) 3240;
                            break;
                        case 49:
                            c = (char) 3248;
                            break;
                        case 52:
                            c = (char) 3251;
                            break;
                        // Offset 60, skipped in Telugu, is not listed here and so maps to U+0CBC
                        // by default.
                        case 58:
                        case 73:
                        case 124:
                            continue;
                        case 64:
                        case 71:
                            c = (char) ((input[i] & 127) - 1 + 3200);
                            break;
                        case 69:
                            // virama + ya, followed by the aa sign
                            output.append((char) 3277);
                            output.append((char) 3247);
                            c = (char) 3262;
                            break;
                        case 88:
                            c = (char) 3221;
                            break;
                        case 89:
                            c = (char) 3222;
                            break;
                        case 90:
                            c = (char) 3223;
                            break;
                        case 91:
                            c = (char) 3228;
                            break;
                        case 92:
                            c = (char) 3233;
                            break;
                        case 93:
                            c = (char) 3234;
                            break;
                        case 94:
                            c = (char) 3243;
                            break;
                        case 95:
                            c = (char) 3247;
                            break;
                        case 125:
                            c = (char) 3277;
                            break;
                        default:
                            c = (char) ((input[i] & 127) + 3200);
                    }// end switch
                    output.append(c);
                }
                break;
            }
            // Oriya uses base 2816, the block U+0B00 to U+0B7F.
            case 7: { // Oriya
                for (i = 0; i < len; i++) {
                    char c = 0;
                    if (input[i] >= 2816 && input[i] <= 2943) {
                        output.append(input[i]);
                        continue;
                    }
                    switch (input[i] & 127) {
                        case 1:
                            c = (char) 2818;
                            break;
                        // Offset 13 becomes U+0B06 while 14 becomes U+0B0F, so the two are not
                        // merged as in the Gujarati and Bengali cases.
                        case 13:
                            c = (char) 2822;
                            break;
                        case 14:
                            c = (char) 2831;
                            break;
                        case 17:
                            c = (char) 2821;
                            break;
                        case 18:
                            c = (char) 2835;
                            break;
                        // Offset 28 maps to U+0B2F, the same char offset 69 appends second.
                        case 28:
                            c = (char) 2863;
                            break;
                        case 41:
                            c = (char) 2856;
                            break;
                        // Offset 47 goes to U+0B5F, the char offset 95 gets by default.
                        case 47:
                            c = (char) 2911;
                            break;
                        case 49:
                            c = (char) 2864;
                            break;
                        case 52:
                            c = (char) 2867;
                            break;
                        case 58:
                        case 124:
                            continue;
                        case 69:
                            // virama + ya, followed by the aa sign
                            output.append((char) 2893);
                            output.append((char) 2863);
                            c = (char) 2878;
                            break;
                        case 70:
                            c = (char) 2887;
                            break;
                        // Offset 73 gives U+0B3E, which is also the last char written for offset
                        // 69.
                        case 73:
                            c = (char) 2878;
                            break;
                        case 74:
                            c = (char) 2891;
                            break;
                        case 88:
                            c = (char) 2837;
                            break;
                        case 89:
                            c = (char) 2838;
                            break;
                        case 90:
                            c = (char) 2839;
                            break;
                        case 91:
                            c = (char) 2844;
                            break;
                        // Offsets 92, 93 and 95 have no case here and take the defaults U+0B5C,
                        // U+0B5D and U+0B5F.
                        case 94:
                            c = (char) 2859;
                            break;
                        case 125:
                            c = (char) 2893;
                            break;
                        default:
                            c = (char) ((input[i] & 127) + 2816);
                    }// end switch
                    output.append(c);
                }
                break;
            }
            // Bengali uses base 2432, U+0980 to U+09FF; block chars are appended in the if branch
            // and the switch sits in the else, so no continue is needed.
            case 8: { // Bengali
                for (i = 0; i < len; i++) {
                    char c = 0;
                    if (input[i] >= 2432 && input[i] <= 2559)
                        output.append(input[i]);
                    else {
                        switch (input[i] & 127) {
                            // Only offset 2 starts the nasal rule here, and offset 1 takes the
                            // default U+0981. At the last char c is set to U+0982, and the break
                            // leaves the outer switch to reach the shared append.
                            case 2: {
                                if (len == i + 1) {
                                    c = (char) 2434;
                                    break;
                                }
                                // nasal: pick the consonant of the class of the next letter, then virama
                                int nasal;
                                // The next char is compared by its offset in its block, so a
                                // code point of any script selects the class too.
                                switch (input[i + 1] & 127) {
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                        nasal = 2457;
                                        break;
                                    case 26:
                                    case 27:
                                    case 28:
                                    case 29:
                                        nasal = 2462;
                                        break;
                                    case 31:
                                    case 32:
                                    case 33:
                                    case 34:
                                        nasal = 2467;
                                        break;
                                    case 42:
                                    case 43:
                                    case 44:
                                    case 45:
                                        nasal = 2478;
                                        break;
                                    default:
                                        nasal = 2472;
                                        break;
                                }
                                // Example: offset 2 before U+0995, offset 21, emits U+0999 and
                                // U+09CD, then U+0995 is copied on the next iteration because it
                                // already lies in the block.
                                output.append((char) nasal);
                                output.append((char) 2509);
                                continue;
                            }
                            case 13:
                            case 14:
                                c = (char) 2447;
                                break;
                            case 17:
                                c = (char) 2437;
                                break;
                            case 18:
                                c = (char) 2451;
                                break;
                            case 41:
                                c = (char) 2472;
                                break;
                            case 47:
                                // Offset 47 becomes U+09AF at index 0 or right after a raw 'M',
                                // and U+09DF everywhere else.
                                if (i == 0 || input[i - 1] == 'M') {
                                    c = (char) 2479;
                                    break;
                                }
                                c = (char) 2527;
                                break;
                            case 49:
                                c = (char) 2480;
                                break;
                            case 51:
                            case 52:
                                c = (char) 2482;
                                break;
                            case 53:
                                // With && binding tighter than ||, this is false only when i is 0,
                                // len is above 2 and input[1] is 'M'; every other offset 53
                                // becomes U+09AC.
                                if (i > 1 && input[i - 1] == 'M' || i != 0
                                        || len <= 2 || input[1] != 'M') {
                                    c = (char) 2476;
                                    break;
                                }
                                if (len > 2 && input[2] == '9') {
                                    // leading "M9" sequence: ha with o sign, then the vowel that follows
                                    output.append((char) 2489);
                                    output.append((char) 2507);
                                    // next is input[3], or 0 when there are only three chars,
                                    // which falls to the final else. i is moved onto the '9'.
                                    // Example: {'5', 'M', '9', '>'} emits U+09B9 and U+09CB, then
                                    // c = U+0986 with i ending at 3.
                                    char next = len > 3 ? input[3] : 0;
                                    i = i + 2;
                                    if (next == '>') {
                                        i++;
                                        c = (char) 2438;
                                    } else if (next == '?' || next == '@') {
                                        i++;
                                        c = (char) 2439;
                                    } else if (next == 'A' || next == 'B') {
                                        // 'A' or 'B' is consumed and adds nothing after the two
                                        // chars already written.
                                        i++;
                                        continue;
                                    } else if (next == 'E') {
                                        output.append((char) 2437);
                                        i++;
                                        continue;
                                    } else if (next == 'G') {
                                        i++;
                                        output.append((char) 2447);
                                        continue;
                                    } else if (next == 'H') {
                                        i++;
                                        c = (char) 2448;
                                    } else if (next == 'I') {
                                        i++;
                                        output.append((char) 2438);
                                        c = (char) 2433;
                                    } else if (next == 'K') {
                                        i++;
                                        c = (char) 2451;
                                    } else if (next == 'L') {
                                        i++;
                                        c = (char) 2452;
                                    } else {
                                        continue;
                                    }
                                    // The break leaves the switch, so c is written by the shared
                                    // append.
                                    break;
                                }
                                // Reached at index 0 with 'M' next and a third char other than
                                // '9'; the 'M' is not consumed and later becomes 2432 + 77,
                                // U+09CD.
                                c = (char) 2477;
                                break;
                            // Offsets 58, 73, 74 and 125 produce nothing in this script.
                            case 58:
                            case 73:
                            case 74:
                            case 125:
                                continue;
                            case 69: // ya matra
                                // Right after 'M' and '/' only U+09BE is added, otherwise U+09CD,
                                // U+09AF and U+09BE; i > 2 means that at index 2 the three-char
                                // form is written even after 'M' '/'.
                                if (i > 2 && input[i - 2] == 'M' && input[i - 1] == '/') {
                                    output.append((char) 2494);
                                    continue;
                                }
                                output.append((char) 2509);
                                output.append((char) 2479);
                                output.append((char) 2494);
                                continue;
                            case 70:
                            // Offsets 70 and 72 both give U+09C7.
                            case 72:
                                c = (char) 2503;
                                break;
                            case 75:
                                c = (char) 2507;
                                break;
                            case 88:
                                c = (char) 2453;
                                break;
                            case 89:
                                c = (char) 2454;
                                break;
                            case 90:
                                c = (char) 2455;
                                break;
                            case 91:
                                c = (char) 2460;
                                break;
                            case 94:
                                c = (char) 2475;
                                break;
                            // Offset 124 writes U+09BE, where the Devanagari cases write nothing.
                            case 124:
                                output.append((char) 2494);
                                continue;
                            default:
                                c = (char) ((input[i] & 127) + 2432);
                        }// end switch
                        output.append(c);
                    }// for non-ascii
                }// for looping over input
                break;
            }// end case bangla
            // Shares the Bengali block and most of its table; the differences are offset 47 at
            // index 0, offsets 48, 49 and 53, and the lack of the 'M9' handling.
            case 9: { // Assamese
                for (i = 0; i < len; i++) {
                    char c = 0;
                    if (input[i] >= 2432 && input[i] <= 2559)
                        output.append(input[i]);
                    else {
                        switch (input[i] & 127) {
                            case 2: {
                                if (len == i + 1) {
                                    c = (char) 2434;
                                    break;
                                }
                                // nasal: pick the consonant of the class of the next letter, then virama
                                int nasal;
                                switch (input[i + 1] & 127) {
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                        nasal = 2457;
                                        break;
                                    case 26:
                                    case 27:
                                    case 28:
                                    case 29:
                                        nasal = 2462;
                                        break;
                                    case 31:
                                    case 32:
                                    case 33:
                                    case 34:
                                        nasal = 2467;
                                        break;
                                    case 42:
                                    case 43:
                                    case 44:
                                    case 45:
                                        nasal = 2478;
                                        break;
                                    default:
                                        nasal = 2472;
                                        break;
                                }
                                output.append((char) nasal);
                                output.append((char) 2509);
                                continue;
                            }
                            case 13:
                            case 14:
                                c = (char) 2447;
                                break;
                            case 17:
                                c = (char) 2437;
                                break;
                            case 18:
                                c = (char) 2451;
                                break;
                            case 41:
                                c = (char) 2472;
                                break;
                            case 47:
                                // At index 0 this gives U+09DF where the Bengali case gives
                                // U+09AF; past index 0 the two cases agree.
                                if (i == 0 || input[i - 1] != 'M') {
                                    c = (char) 2527;
                                    break;
                                }
                                c = (char) 2479;
                                break;
                            // Offsets 48 and 49 both become U+09F0.
                            case 48:
                            case 49:
                                c = (char) 2544;
                                break;
                            case 51:
                            case 52:
                                c = (char) 2482;
                                break;
                            // Offset 53 always becomes U+09F1 here, without looking at the chars
                            // that follow.
                            case 53:
                                c = (char) 2545;
                                break;
                            case 58:
                            case 73:
                            case 74:
                            case 125:
                                continue;
                            case 69: // ya matra
                                if (i > 2 && input[i - 2] == 'M' && input[i - 1] == '/') {
                                    output.append((char) 2494);
                                    continue;
                                }
                                output.append((char) 2509);
                                output.append((char) 2479);
                                output.append((char) 2494);
                                continue;
                            case 70:
                            case 72:
                                c = (char) 2503;
                                break;
                            case 75:
                                c = (char) 2507;
                                break;
                            case 88:
                                c = (char) 2453;
                                break;
                            case 89:
                                c = (char) 2454;
                                break;
                            case 90:
                                c = (char) 2455;
                                break;
                            case 91:
                                c = (char) 2460;
                                break;
                            case 94:
                                c = (char) 2475;
                                break;
                            case 124:
                                output.append((char) 2494);
                                continue;
                            default:
                                c = (char) ((input[i] & 127) + 2432);
                        }// end switch
                        output.append(c);
                    }// for non-ascii
                }// for looping over input
                break;
            }
            // Matches case 0 except that offsets 49 and 51 are not redirected, so they take their
            // defaults U+0931 and U+0933.
            case 10: { // Devanagari, reduced table
                for (i = 0; i < len; i++) {
                    char c = 0;
                    if (input[i] >= 2304 && input[i] <= 2431) {
                        output.append(input[i]);
                        continue;
                    }
                    switch (input[i] & 127) {
                        case 14:
                            c = (char) 2319;
                            break;
                        case 18:
                            c = (char) 2323;
                            break;
                        case 41:
                            c = (char) 2344;
                            break;
                        case 52:
                            c = (char) 2354;
                            break;
                        case 58:
                        case 124:
                        case 125:
                            // ignore other special symbols
                            continue;
                        case 70:
                            c = (char) 2375;
                            break;
                        case 74:
                            c = (char) 2379;
                            break;
                        case 95:
                            c = (char) 2351;
                            break;
                        default:
                            c = (char) ((input[i] & 127) + 2304);
                    }// end switch
                    output.append(c);
                }
                break;
            }
            // Adds 2304 to each char without masking or copying block chars, so U+0915 becomes
            // U+1215 and 'A' (65) becomes U+0941; the char cast wraps sums above 0xFFFF.
            default:
                for (i = 0; i < len; i++)
                    output.append((char) (input[i] + 2304));
        }
        // Gurmukhi: turn doubled consonants into addak and post-process half ya
        if (outScript == 2) {
            // This is the same StringBuilder, not a copy; it is only read from here on, while the
            // result is built in finOutput.
            StringBuilder onlyGurmukhi = output;
            // Starts empty; each append builds a new String from the previous one plus the next
            // chars.
            String finOutput = "";
            // The tests run in order and the first match wins, so a doubled consonant is handled
            // before the ya forms; each branch advances i past the chars it consumes before the
            // loop's own increment.
            for (i = 0; i < onlyGurmukhi.length(); i++) {
                // i < length - 2 guarantees charAt(i + 2) exists. Example: U+0A15, U+0A4D, U+0A15
                // becomes U+0A71, U+0A15.
                if (i < onlyGurmukhi.length() - 2 && onlyGurmukhi.charAt(i + 1) == '\u0A4D'
                        && onlyGurmukhi.charAt(i) == onlyGurmukhi.charAt(i + 2)) {
                    finOutput = (new StringBuilder(String.valueOf(finOutput)))
                            .append('\u0A71').append(onlyGurmukhi.charAt(i)).toString();
                    i += 2;
                } else if (i < onlyGurmukhi.length() - 2
                        && onlyGurmukhi.charAt(i + 1) == '\u0A4D'
                        && onlyGurmukhi.charAt(i + 2) == '\u0A2F'
                        && i + 3 < onlyGurmukhi.length()
                        && isVowelSign(onlyGurmukhi.charAt(i + 3))) {
                    // Example: U+0A15, U+0A4D, U+0A2F, U+0A3E becomes U+0A15, U+0A3F, U+0A06,
                    // since 0x0A3E minus 56 (0x38) is 0x0A06.
                    finOutput = (new StringBuilder(String.valueOf(finOutput)))
                            .append(onlyGurmukhi.charAt(i)).toString();
                    finOutput = (new StringBuilder(String.valueOf(finOutput)))
                            .append('\u0A3F').toString();
                    finOutput = (new StringBuilder(String.valueOf(finOutput)))
                            .append((char) (onlyGurmukhi.charAt(i + 3) - 56)).toString();
                    // Skips the virama, the U+0A2F and the vowel sign, so the loop increment moves
                    // to the char after them.
                    i = i + 3;
                } else if (i < onlyGurmukhi.length() - 2
                        && onlyGurmukhi.charAt(i + 1) == '\u0A4D'
                        && onlyGurmukhi.charAt(i + 2) == '\u0A2F') {
                    // Without a following vowel sign, the letter and U+0A3F are followed by U+0A06
                    // itself, the value the previous branch gives for U+0A3E.
                    finOutput = (new StringBuilder(String.valueOf(finOutput)))
                            .append(onlyGurmukhi.charAt(i)).toString();
                    finOutput = (new StringBuilder(String.valueOf(finOutput)))
                            .append('\u0A3F').toString();
                    finOutput = (new StringBuilder(String.valueOf(finOutput)))
                            .append('\u0A06').toString();
                    i += 2;
                } else if (i < onlyGurmukhi.length() - 2
                        && onlyGurmukhi.charAt(i + 1) == '\u0A4D') {
                    // drop the virama between the two letters
                    finOutput = (new StringBuilder(String.valueOf(finOutput)))
                            .append(onlyGurmukhi.charAt(i)).toString();
                    // Jumps to the char after the virama and appends it without testing it, so for
                    // letter, virama, letter, virama, letter only the first virama is dropped.
                    i += 2;
                    finOutput = (new StringBuilder(String.valueOf(finOutput)))
                            .append(onlyGurmukhi.charAt(i)).toString();
                } else {
                    // A virama in the last position is copied as is, since every branch above
                    // needs i + 2 to exist.
                    finOutput = (new StringBuilder(String.valueOf(finOutput)))
                            .append(onlyGurmukhi.charAt(i)).toString();
                }
            }
            // Gurmukhi returns here and never reaches the plain conversion below.
            return finOutput.toCharArray();
        }
        // Every other case returns the first-pass text directly.
        return output.toString().toCharArray();
    }
}
