package com.ralvalor.translit;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

final class Transliterator2 {

    private WordMap primaryTrie;
    private WordMap secondaryTrie;
    private byte[] primaryData;
    private byte[] secondaryData;
    private WordEntry pending = new WordEntry("", 0, false);
    private int suffixRule = 0;
    private int splitIndex = 0;
    private DictionaryTrie scratch = new DictionaryTrie();

    private byte scriptId = -1;
    private char baseChar = 0x0900;

    private int resultCount = 0;
    private int outCount = 0;

    private final int[] altOffsets = {
        0x93C, 0xABC, 0xA3C, 0xD3C, 0xBBC, 0xC3C, 0xCBC, 0xB3C, 0x9BC, 0x9BC,
        0x93C, 0x93C, 0x93C, 0x93C, 0x93C, 0x93C, 0x93C, 0x9BC, 0x93C, 0x93C
    };

    private final int[] baseOffsets = {
        0x900, 0xA80, 0xA00, 0xD00, 0xB80, 0xC00, 0xC80, 0xB00, 0x980, 0x980,
        0x900, 0x900, 0x900, 0x900, 0x900, 0x900, 0x900, 0x980, 0x900, 0x900
    };

    private WordTrie finder = null;
    private Context context;
    private Transliterator dataStore;

    protected Transliterator2(Context c) {
        context = c;
        dataStore = new Transliterator();
    }

    protected final void ensureDataStore() {
        if (finder == null) {
            finder = dataStore.getEnglishDictionary();
        }
    }

    protected final void setScriptIfChanged(int newScript) {
        if (newScript != scriptId) {
            setScript(newScript);
        }
    }

    public final String [] segmentWords(String input, int count) {
        String[] temp = new String[count];
        finder = dataStore.getEnglishDictionary();
        ArrayList<String> c = new ArrayList<String>();

        finder.suggest(input, c);
        for (int i = 0; (i < c.size() && i < count); ++i) {
            temp[i] = c.get(i);
        }
        return temp;
    }

    private String lookupException(String input) {
        if ((scratch = dataStore.getTrie(2, scriptId)) != null) {
            return scratch.lookup(input);
        } else {
            return null;
        }
    }

    private String transliterate(String in, String romanTok) {
        StringBuilder out = new StringBuilder();
        if (in == null) {
            return in;
        }
        switch (scriptId) {
            case 0:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            {
                int next;
                for (int i = 0; i < in.length(); i = next + 1) {
                    done: {
                        plain: {
                            int code;
                            switch (in.charAt(i)) {
                                case '\u0002':
                                    if (i < in.length() - 1) {
                                        next = i + 1;
                                        if (isCombiningMark(in.charAt(next))) {
                                            out.append((char) (baseChar + 40));
                                            out.append((char) (in.charAt(next) + 56 + baseChar));
                                            continue;
                                        }
                                    }
                                    break plain;
                                case '\f':
                                case ':':
                                case '|':
                                case '}':
                                    break done;
                                case '\u000e':
                                    code = baseChar + 15;
                                    break;
                                case '\u0012':
                                    code = baseChar + 19;
                                    break;
                                case ')':
                                    code = baseChar + 40;
                                    break;
                                case '0':
                                case '1':
                                    if (i > 0 || i >= in.length() - 1) {
                                        code = baseChar + 48;
                                        break;
                                    }
                                    next = i + 1;
                                    if (in.charAt(next) == 'M') {
                                        out.append((char) (baseChar + 48));
                                        continue;
                                    }
                                    code = baseChar + 48;
                                    break;
                                case '3':
                                case '4':
                                    code = baseChar + 50;
                                    break;
                                case 'E':
                                    code = baseChar + 72;
                                    break;
                                case 'F':
                                    code = baseChar + 71;
                                    break;
                                case 'J':
                                    code = baseChar + 75;
                                    break;
                                case '_':
                                    code = baseChar + 47;
                                    break;
                                default:
                                    break plain;
                            }
                            out.append((char) code);
                            break done;
                        }
                        out.append((char) (in.charAt(i) + baseChar));
                    }
                    next = i;
                }
                break;
            }
            case 1:
            {
                int next;
                for (int i = 0; i < in.length(); i = next + 1) {
                    done: {
                        int code;
                        switch (in.charAt(i)) {
                            case '\f':
                            case ':':
                            case '<':
                            case '|':
                            case '}':
                                break done;
                            case '\r':
                            case '\u000e':
                                code = baseChar + 15;
                                break;
                            case '\u0011':
                                code = baseChar + 20;
                                break;
                            case '\u0012':
                                code = baseChar + 19;
                                break;
                            case ')':
                                code = baseChar + 40;
                                break;
                            case '0':
                            case '1':
                                if (i > 0 || i >= in.length() - 1) {
                                    code = baseChar + 48;
                                    break;
                                }
                                next = i + 1;
                                if (in.charAt(next) == 'M') {
                                    out.append((char) (baseChar + 48));
                                    continue;
                                }
                                code = baseChar + 48;
                                break;
                            case '4':
                                code = baseChar + 51;
                                break;
                            case 'E':
                                code = baseChar + 72;
                                break;
                            case 'F':
                                code = baseChar + 71;
                                break;
                            case 'I':
                                code = baseChar + 76;
                                break;
                            case 'J':
                                code = baseChar + 75;
                                break;
                            case 'X':
                                code = baseChar + 21;
                                break;
                            case 'Y':
                                code = baseChar + 22;
                                break;
                            case 'Z':
                                code = baseChar + 23;
                                break;
                            case '[':
                                code = baseChar + 28;
                                break;
                            case '\\':
                                code = baseChar + 33;
                                break;
                            case ']':
                                code = baseChar + 34;
                                break;
                            case '^':
                                code = baseChar + 43;
                                break;
                            case '_':
                                code = baseChar + 47;
                                break;
                            default:
                                code = in.charAt(i) + baseChar;
                                break;
                        }
                        out.append((char) code);
                    }
                    next = i;
                }
                break;
            }
            case 2:
            {
                int next;
                for (int i = 0; i < in.length(); i = next + 1) {
                    done: {
                        int code;
                        emitCode: {
                            vowelA: {
                                int sign;
                                switch (in.charAt(i)) {
                                    case '\u0003':
                                        code = baseChar + 57;
                                        break emitCode;
                                    case '\u0005':
                                        if (i == 0 && romanTok.startsWith("o")) {
                                            code = baseChar + 19;
                                            break emitCode;
                                        }
                                        break vowelA;
                                    case '\u000b':
                                    case '1':
                                    case 'C':
                                        code = baseChar + 48;
                                        break emitCode;
                                    case '\f':
                                    case ':':
                                    case '|':
                                    case '}':
                                        break done;
                                    case '\r':
                                    case '\u000e':
                                        code = baseChar + 15;
                                        break emitCode;
                                    case '\u0011':
                                        break vowelA;
                                    case '\u0012':
                                        code = baseChar + 19;
                                        break emitCode;
                                    case '#':
                                    case '(':
                                        if (i > 0 && i < in.length() - 2) {
                                            next = i + 1;
                                            if (in.charAt(next) == 'M') {
                                                int after = i + 2;
                                                if (in.charAt(after) == '8' || in.charAt(after) == '%'
                                                        || in.charAt(after) > '\u0019' && in.charAt(after) < ')') {
                                                    out.append((char) (baseChar + 2));
                                                    continue;
                                                }
                                            }
                                        }
                                        code = in.charAt(i) + baseChar;
                                        break emitCode;
                                    case ')':
                                        code = baseChar + 40;
                                        break emitCode;
                                    case '/':
                                        if (i > 0) {
                                            int prev = i - 1;
                                            if (in.charAt(prev) != 'M') {
                                                int matra;
                                                if (in.charAt(prev) != '\u0006' && in.charAt(prev) != '>') {
                                                    if (in.charAt(prev) != '\b' && in.charAt(prev) != '@'
                                                            && in.charAt(prev) != '\u0007' && in.charAt(prev) != '?') {
                                                        if (in.charAt(prev) != '\t' && in.charAt(prev) != '\n'
                                                                && in.charAt(prev) != '\u0013' && in.charAt(prev) != 'A'
                                                                && in.charAt(prev) != 'B' && in.charAt(prev) != 'J'
                                                                && in.charAt(prev) != 'K') {
                                                            if (in.charAt(prev) != '\u000e' && in.charAt(prev) != 'G'
                                                                    && in.charAt(prev) != '\u000f'
                                                                    && in.charAt(prev) != 'F') {
                                                                sign = in.charAt(i) + baseChar;
                                                                break;
                                                            }
                                                            if (i >= in.length() - 1) {
                                                                sign = baseChar + 5;
                                                                break;
                                                            }
                                                            next = i + 1;
                                                            if (!isVowelSign(in.charAt(next))) {
                                                                sign = baseChar + 5;
                                                                break;
                                                            }
                                                            if (in.charAt(next) != '?') {
                                                                if (in.charAt(next) != '@') {
                                                                    sign = in.charAt(i) + baseChar;
                                                                    break;
                                                                }
                                                                matra = baseChar + 8;
                                                            } else {
                                                                matra = baseChar + 7;
                                                            }
                                                        } else {
                                                            if (i >= in.length() - 1) {
                                                                sign = baseChar + 5;
                                                                break;
                                                            }
                                                            next = i + 1;
                                                            if (!isVowelSign(in.charAt(next))) {
                                                                sign = baseChar + 5;
                                                                break;
                                                            }
                                                            if (in.charAt(next) == '>') {
                                                                out.append((char) (baseChar + 7));
                                                                matra = baseChar + 6;
                                                            } else if (in.charAt(next) != '?') {
                                                                if (in.charAt(next) != '@') {
                                                                    sign = in.charAt(i) + baseChar;
                                                                    break;
                                                                }
                                                                matra = baseChar + 8;
                                                            } else {
                                                                matra = baseChar + 7;
                                                            }
                                                        }
                                                    } else {
                                                        if (i >= in.length() - 1) {
                                                            sign = baseChar + 5;
                                                            break;
                                                        }
                                                        next = i + 1;
                                                        if (!isVowelSign(in.charAt(next))) {
                                                            sign = baseChar + 5;
                                                            break;
                                                        }
                                                        if (in.charAt(next) == '>') {
                                                            matra = baseChar + 6;
                                                        } else if (in.charAt(next) != '?') {
                                                            if (in.charAt(next) == '@') {
                                                                matra = baseChar + 8;
                                                            } else if (in.charAt(next) == 'A') {
                                                                matra = baseChar + 9;
                                                            } else {
                                                                if (in.charAt(next) != 'B') {
                                                                    sign = in.charAt(i) + baseChar;
                                                                    break;
                                                                }
                                                                matra = baseChar + 10;
                                                            }
                                                        } else {
                                                            matra = baseChar + 7;
                                                        }
                                                    }
                                                } else {
                                                    if (i >= in.length() - 1) {
                                                        code = baseChar + 7;
                                                        break emitCode;
                                                    }
                                                    next = i + 1;
                                                    if (!isVowelSign(in.charAt(next))) {
                                                        code = baseChar + 7;
                                                        break emitCode;
                                                    }
                                                    if (in.charAt(next) != '>') {
                                                        if (in.charAt(next) == '?') {
                                                            out.append((char) (baseChar + 7));
                                                            continue;
                                                        }
                                                        if (in.charAt(next) == '@') {
                                                            out.append((char) (baseChar + 8));
                                                            continue;
                                                        }
                                                        if (in.charAt(next) == 'A') {
                                                            out.append((char) (baseChar + 7));
                                                            out.append((char) (baseChar + 9));
                                                            continue;
                                                        }
                                                        if (in.charAt(next) == 'B') {
                                                            out.append((char) (baseChar + 7));
                                                            out.append((char) (baseChar + 10));
                                                            continue;
                                                        }
                                                        if (in.charAt(next) != 'G' && in.charAt(next) != 'F') {
                                                            if (in.charAt(next) == 'K') {
                                                                out.append((char) (baseChar + 7));
                                                                out.append((char) (baseChar + 19));
                                                                continue;
                                                            }
                                                            code = in.charAt(i) + baseChar;
                                                            break emitCode;
                                                        }
                                                        out.append((char) (baseChar + 15));
                                                        continue;
                                                    }
                                                    out.append((char) (baseChar + 7));
                                                    matra = baseChar + 6;
                                                }
                                                out.append((char) matra);
                                                continue;
                                            }
                                        }
                                        code = in.charAt(i) + baseChar;
                                        break emitCode;
                                    case '3':
                                    case '4':
                                        sign = baseChar + 50;
                                        break;
                                    case '7':
                                        sign = baseChar + 54;
                                        break;
                                    case 'E':
                                        sign = baseChar + 72;
                                        break;
                                    case 'F':
                                        sign = baseChar + 71;
                                        break;
                                    case 'I':
                                        sign = baseChar + 62;
                                        break;
                                    case 'J':
                                        sign = baseChar + 75;
                                        break;
                                    case 'X':
                                        sign = baseChar + 21;
                                        break;
                                    case 'Y':
                                        sign = baseChar + 22;
                                        break;
                                    case 'Z':
                                        sign = baseChar + 23;
                                        break;
                                    case '[':
                                        sign = baseChar + 28;
                                        break;
                                    case ']':
                                        sign = baseChar + 34;
                                        break;
                                    case '^':
                                        sign = baseChar + 43;
                                        break;
                                    case '_':
                                        sign = baseChar + 47;
                                        break;
                                    default:
                                        code = in.charAt(i) + baseChar;
                                        break emitCode;
                                }
                                out.append((char) sign);
                                break done;
                            }
                            code = baseChar + 5;
                        }
                        out.append((char) code);
                    }
                    next = i;
                }
                break;
            }
            case 3:
            {
                int next;
                for (int i = 0; i < in.length(); i = next + 1) {
                    done: {
                        char ch;
                        emitChar: {
                            int code;
                            emitCode: {
                                char base;
                                int offset;
                                emitOffset: {
                                    anusvara: {
                                        int value;
                                        shifted: {
                                            raw: {
                                                signAa: {
                                                    int sign;
                                                    withSign: {
                                                        signI: {
                                                            yaSignI: {
                                                                switch (in.charAt(i)) {
                                                                    case '\u0001':
                                                                        break anusvara;
                                                                    case '\u0005':
                                                                        if (i > 0) {
                                                                            base = baseChar;
                                                                            offset = 47;
                                                                            break emitOffset;
                                                                        }
                                                                        break raw;
                                                                    case '\u0006':
                                                                        if (i > 0) {
                                                                            if (i == in.length() - 1 && romanTok.endsWith("ua")) {
                                                                                sign = baseChar + 53;
                                                                                break withSign;
                                                                            }
                                                                            offset = 62;
                                                                            out.append((char) (baseChar + 47));
                                                                            base = baseChar;
                                                                            break emitOffset;
                                                                        }
                                                                        break raw;
                                                                    case '\u0007':
                                                                        if (i > 0) {
                                                                            break yaSignI;
                                                                        }
                                                                        break raw;
                                                                    case '\b':
                                                                        if (i > 0) {
                                                                            break yaSignI;
                                                                        }
                                                                        break raw;
                                                                    case '\f':
                                                                        if (out.length() > 0
                                                                                && out.charAt(out.length() - 1) != baseChar + 77) {
                                                                            out.append((char) (baseChar + 77));
                                                                        }
                                                                        ch = '\u200c';
                                                                        break emitChar;
                                                                    case '\r':
                                                                        if (i > 0) {
                                                                            break;
                                                                        }
                                                                        if (romanTok.startsWith("a")) {
                                                                            code = baseChar + 14;
                                                                            break emitCode;
                                                                        }
                                                                        code = baseChar + 15;
                                                                        break emitCode;
                                                                    case '\u000f':
                                                                        if (i > 0) {
                                                                            break;
                                                                        }
                                                                        if (romanTok.startsWith("a")) {
                                                                            code = baseChar + 14;
                                                                            break emitCode;
                                                                        }
                                                                        code = baseChar + 15;
                                                                        break emitCode;
                                                                    case '\u0010':
                                                                        if (i > 0) {
                                                                            break;
                                                                        }
                                                                        base = baseChar;
                                                                        offset = 5;
                                                                        break emitOffset;
                                                                    case '\u0011':
                                                                        base = baseChar;
                                                                        offset = 5;
                                                                        break emitOffset;
                                                                    case '\u0013':
                                                                        if (i > 0) {
                                                                            out.append((char) (baseChar + 47));
                                                                            code = baseChar + 75;
                                                                            break emitCode;
                                                                        }
                                                                        break raw;
                                                                    case '\u001c':
                                                                    case '[':
                                                                        if (i == in.length() - 2) {
                                                                            next = i + 1;
                                                                            if (in.charAt(next) == 'M'
                                                                                    && (romanTok.charAt(romanTok.length() - 1) == 's'
                                                                                    || romanTok.endsWith("se")
                                                                                    || romanTok.charAt(romanTok.length() - 1) == 'z'
                                                                                    || romanTok.endsWith("ze"))) {
                                                                                out.append((char) (baseChar + 56));
                                                                                out.append((char) (baseChar + 77));
                                                                                continue;
                                                                            }
                                                                        } else if (i == in.length() - 1
                                                                                && (romanTok.charAt(romanTok.length() - 1) == 's'
                                                                                || romanTok.endsWith("se")
                                                                                || romanTok.charAt(romanTok.length() - 1) == 'z'
                                                                                || romanTok.endsWith("ze"))) {
                                                                            out.append((char) (baseChar + 56));
                                                                            code = baseChar + 77;
                                                                            break emitCode;
                                                                        }
                                                                        code = baseChar + 28;
                                                                        break emitCode;
                                                                    case '\u001f':
                                                                    {
                                                                        if (i > 0) {
                                                                            int near = i - 1;
                                                                            if (in.charAt(near) == 'M' || in.charAt(near) == '\f'
                                                                                    || in.charAt(near) == '}') {
                                                                                break raw;
                                                                            }
                                                                        }
                                                                        if (i < in.length() - 1) {
                                                                            int near = i + 1;
                                                                            if (in.charAt(near) == 'M' || in.charAt(near) == '\f'
                                                                                    || in.charAt(near) == '}') {
                                                                                break raw;
                                                                            }
                                                                        }
                                                                        out.append((char) (baseChar + 49));
                                                                        out.append((char) (baseChar + 77));
                                                                        code = baseChar + 49;
                                                                        break emitCode;
                                                                    }
                                                                    case '#':
                                                                        if (i == in.length() - 1 && romanTok.length() > 2
                                                                                && romanTok.endsWith("nn")) {
                                                                            code = baseChar + 122;
                                                                            break emitCode;
                                                                        }
                                                                        code = baseChar + 35;
                                                                        break emitCode;
                                                                    case '(':
                                                                        if (i == in.length() - 1) {
                                                                            if (romanTok.charAt(romanTok.length() - 1) == 'n') {
                                                                                if (romanTok.length() >= 2
                                                                                        && romanTok.charAt(romanTok.length() - 2) == 'n') {
                                                                                    code = baseChar + 122;
                                                                                    break emitCode;
                                                                                }
                                                                                code = baseChar + 123;
                                                                                break emitCode;
                                                                            }
                                                                            base = baseChar;
                                                                            offset = 40;
                                                                            break emitOffset;
                                                                        }
                                                                        offset = 40;
                                                                        base = baseChar;
                                                                        break emitOffset;
                                                                    case ')':
                                                                        base = baseChar;
                                                                        offset = 40;
                                                                        break emitOffset;
                                                                    case '.':
                                                                        if (i == in.length() - 1 && romanTok.length() > 1
                                                                                && romanTok.charAt(romanTok.length() - 1) != 'a') {
                                                                            break anusvara;
                                                                        }
                                                                        break raw;
                                                                    case '0':
                                                                        if (i == 0) {
                                                                            if (i < in.length() - 1) {
                                                                                next = i + 1;
                                                                                if (in.charAt(next) == 'M') {
                                                                                    out.append((char) (baseChar + 48));
                                                                                    continue;
                                                                                }
                                                                            }
                                                                        } else if (i == in.length() - 1
                                                                                && romanTok.length() > 2 && romanTok.endsWith("rr")) {
                                                                            code = baseChar + 124;
                                                                            break emitCode;
                                                                        }
                                                                        code = baseChar + 48;
                                                                        break emitCode;
                                                                    case '2':
                                                                    case '3':
                                                                        if (i == in.length() - 1
                                                                                && romanTok.charAt(romanTok.length() - 1) == 'l') {
                                                                            code = romanTok.length() >= 2
                                                                                    && romanTok.charAt(romanTok.length() - 2) == 'l'
                                                                                    ? baseChar + 126 : baseChar + 125;
                                                                            break emitCode;
                                                                        }
                                                                        break raw;
                                                                    case '6':
                                                                        code = baseChar + 55;
                                                                        break emitCode;
                                                                    case ':':
                                                                    case '<':
                                                                    case 'I':
                                                                    case '|':
                                                                        break done;
                                                                    case '>':
                                                                        if (i < in.length() - 1) {
                                                                            next = i + 1;
                                                                            if (in.charAt(next) == '\u0007'
                                                                                    || in.charAt(next) == '\b') {
                                                                                out.append((char) (baseChar + 72));
                                                                                continue;
                                                                            }
                                                                            if (in.charAt(next) == '\t') {
                                                                                out.append((char) (baseChar + 76));
                                                                                continue;
                                                                            }
                                                                        }
                                                                        break signAa;
                                                                    case '@':
                                                                        if (i == in.length() - 1 && !romanTok.endsWith("ee")) {
                                                                            break signI;
                                                                        }
                                                                        break raw;
                                                                    case 'E':
                                                                    {
                                                                        out.append((char) (baseChar + 77));
                                                                        sign = baseChar + 47;
                                                                        break withSign;
                                                                    }
                                                                    case 'G':
                                                                        value = in.charAt(i) - 1;
                                                                        break shifted;
                                                                    case 'X':
                                                                        base = baseChar;
                                                                        offset = 21;
                                                                        break emitOffset;
                                                                    case 'Y':
                                                                        code = baseChar + 22;
                                                                        break emitCode;
                                                                    case 'Z':
                                                                        code = baseChar + 23;
                                                                        break emitCode;
                                                                    case '\\':
                                                                        code = baseChar + 33;
                                                                        break emitCode;
                                                                    case ']':
                                                                        code = baseChar + 34;
                                                                        break emitCode;
                                                                    case '^':
                                                                        code = baseChar + 43;
                                                                        break emitCode;
                                                                    case '_':
                                                                        base = baseChar;
                                                                        offset = 47;
                                                                        break emitOffset;
                                                                    case '}':
                                                                        if (i != 0 && (out.length() <= 0
                                                                                || out.charAt(out.length() - 1) != baseChar + 77)) {
                                                                            code = baseChar + 77;
                                                                            break emitCode;
                                                                        }
                                                                        i++;
                                                                        break done;
                                                                    default:
                                                                        break raw;
                                                                }
                                                                out.append((char) (baseChar + 47));
                                                                code = baseChar + 71;
                                                                break emitCode;
                                                            }
                                                            out.append((char) (baseChar + 47));
                                                        }
                                                        base = baseChar;
                                                        offset = 63;
                                                        break emitOffset;
                                                    }
                                                    out.append((char) sign);
                                                }
                                                base = baseChar;
                                                offset = 62;
                                                break emitOffset;
                                            }
                                            value = in.charAt(i);
                                        }
                                        code = value + baseChar;
                                        break emitCode;
                                    }
                                    base = baseChar;
                                    offset = 2;
                                }
                                code = base + offset;
                            }
                            ch = (char) code;
                        }
                        out.append(ch);
                    }
                    next = i;
                }
                break;
            }
            case 4:
            {
                int next;
                for (int i = 0; i < in.length(); i = next + 1) {
                    done: {
                        char ch;
                        emitChar: {
                            int code;
                            emitCode: {
                                virama: {
                                    int value;
                                    shifted: {
                                        raw: {
                                            char base;
                                            int offset;
                                            emitOffset: {
                                                ya: {
                                                    signAa: {
                                                        int sign;
                                                        withSign: {
                                                            switch (in.charAt(i)) {
                                                                case '\u0001':
                                                                case '\u0002':
                                                                {
                                                                    int length = in.length();
                                                                    int after = i + 1;
                                                                    int half;
                                                                    if (length != after) {
                                                                        switch (in.charAt(after)) {
                                                                            case '\u0015':
                                                                            case '\u0016':
                                                                            case '\u0017':
                                                                            case '\u0018':
                                                                                half = baseChar + 25;
                                                                                break;
                                                                            case '\u001a':
                                                                            case '\u001b':
                                                                            case '\u001c':
                                                                            case '\u001d':
                                                                                half = baseChar + 30;
                                                                                break;
                                                                            case '\u001f':
                                                                            case ' ':
                                                                            case '!':
                                                                            case '"':
                                                                                half = baseChar + 35;
                                                                                break;
                                                                            case '*':
                                                                            case '+':
                                                                            case ',':
                                                                            case '-':
                                                                                half = baseChar + 46;
                                                                                break;
                                                                            default:
                                                                                half = baseChar + 40;
                                                                                break;
                                                                        }
                                                                    } else {
                                                                        half = baseChar + 25;
                                                                    }
                                                                    out.append((char) half);
                                                                    break virama;
                                                                }
                                                                case '\u0005':
                                                                    if (i > 0) {
                                                                        break ya;
                                                                    }
                                                                    break raw;
                                                                case '\u0006':
                                                                    if (i > 0) {
                                                                        if (i == in.length() - 1 && romanTok.endsWith("ua")) {
                                                                            sign = baseChar + 53;
                                                                            break withSign;
                                                                        }
                                                                        offset = 62;
                                                                        out.append((char) (baseChar + 47));
                                                                        base = baseChar;
                                                                        break emitOffset;
                                                                    }
                                                                    break raw;
                                                                case '\u0007':
                                                                    if (i > 0) {
                                                                        out.append((char) (baseChar + 47));
                                                                        break;
                                                                    }
                                                                    break raw;
                                                                case '\b':
                                                                    offset = 63;
                                                                    if (i > 0) {
                                                                        out.append((char) (baseChar + 47));
                                                                        base = baseChar;
                                                                        break emitOffset;
                                                                    }
                                                                    break raw;
                                                                case '\u000b':
                                                                case 'C':
                                                                {
                                                                    out.append((char) (baseChar + 48));
                                                                    break;
                                                                }
                                                                case '\f':
                                                                    ch = '\u200c';
                                                                    break emitChar;
                                                                case '\r':
                                                                    code = baseChar + 15;
                                                                    break emitCode;
                                                                case '\u000f':
                                                                case '\u0010':
                                                                    if (i > 0) {
                                                                        out.append((char) (baseChar + 47));
                                                                        code = baseChar + 71;
                                                                        break emitCode;
                                                                    }
                                                                    base = baseChar;
                                                                    offset = 5;
                                                                    break emitOffset;
                                                                case '\u0011':
                                                                    base = baseChar;
                                                                    offset = 5;
                                                                    break emitOffset;
                                                                case '\u0013':
                                                                    if (i > 0) {
                                                                        out.append((char) (baseChar + 47));
                                                                        code = baseChar + 75;
                                                                        break emitCode;
                                                                    }
                                                                    break raw;
                                                                case '\u0016':
                                                                case '\u0017':
                                                                case '\u0018':
                                                                case 'X':
                                                                case 'Y':
                                                                case 'Z':
                                                                    base = baseChar;
                                                                    offset = 21;
                                                                    break emitOffset;
                                                                case '\u001b':
                                                                    code = baseChar + 26;
                                                                    break emitCode;
                                                                case '\u001d':
                                                                case '[':
                                                                    code = baseChar + 28;
                                                                    break emitCode;
                                                                case ' ':
                                                                case '!':
                                                                case '"':
                                                                case '\\':
                                                                case ']':
                                                                    code = baseChar + 31;
                                                                    break emitCode;
                                                                case '%':
                                                                case '&':
                                                                case '\'':
                                                                    code = baseChar + 36;
                                                                    break emitCode;
                                                                case '(':
                                                                    if (in.length() == i + 1) {
                                                                        code = baseChar + 41;
                                                                        break emitCode;
                                                                    }
                                                                    base = baseChar;
                                                                    offset = 40;
                                                                    break emitOffset;
                                                                case '+':
                                                                case ',':
                                                                case '-':
                                                                case '^':
                                                                    code = baseChar + 42;
                                                                    break emitCode;
                                                                case '0':
                                                                    if (i <= 0 && i < in.length() - 1) {
                                                                        next = i + 1;
                                                                        if (in.charAt(next) == 'M') {
                                                                            out.append((char) (baseChar + 48));
                                                                            continue;
                                                                        }
                                                                    }
                                                                    code = baseChar + 48;
                                                                    break emitCode;
                                                                case '6':
                                                                    code = baseChar + 55;
                                                                    break emitCode;
                                                                case ':':
                                                                case '<':
                                                                case 'I':
                                                                case '|':
                                                                    break done;
                                                                case '>':
                                                                    if (i < in.length() - 1) {
                                                                        next = i + 1;
                                                                        if (in.charAt(next) == '\u0007'
                                                                                || in.charAt(next) == '\b') {
                                                                            out.append((char) (baseChar + 72));
                                                                            continue;
                                                                        }
                                                                        if (in.charAt(next) == '\t') {
                                                                            out.append((char) (baseChar + 76));
                                                                            continue;
                                                                        }
                                                                    }
                                                                    break signAa;
                                                                case '@':
                                                                    if (i == in.length() - 1 && !romanTok.endsWith("ee")) {
                                                                        break;
                                                                    }
                                                                    break raw;
                                                                case 'E':
                                                                {
                                                                    out.append((char) (baseChar + 77));
                                                                    sign = baseChar + 47;
                                                                    break withSign;
                                                                }
                                                                case 'G':
                                                                    value = in.charAt(i) - 1;
                                                                    break shifted;
                                                                case '_':
                                                                    break ya;
                                                                case '}':
                                                                    break virama;
                                                                default:
                                                                    break raw;
                                                            }
                                                            base = baseChar;
                                                            offset = 63;
                                                            break emitOffset;
                                                        }
                                                        out.append((char) sign);
                                                    }
                                                    base = baseChar;
                                                    offset = 62;
                                                    break emitOffset;
                                                }
                                                base = baseChar;
                                                offset = 47;
                                            }
                                            code = base + offset;
                                            break emitCode;
                                        }
                                        value = in.charAt(i);
                                    }
                                    code = value + baseChar;
                                    break emitCode;
                                }
                                code = baseChar + 77;
                            }
                            ch = (char) code;
                        }
                        out.append(ch);
                    }
                    next = i;
                }
                break;
            }
            case 5:
            {
                int next;
                for (int i = 0; i < in.length(); i = next + 1) {
                    char cur = in.charAt(i);
                    done: {
                        char ch;
                        emitChar: {
                            int code;
                            emitCode: {
                                int value;
                                shifted: {
                                    raw: {
                                        int single;
                                        emitSingle: {
                                            exPrefix: {
                                                char base;
                                                int offset;
                                                emitOffset: {
                                                    ya: {
                                                        signAa: {
                                                            int sign;
                                                            withSign: {
                                                                outer: switch (cur) {
                                                                    case '\u0005':
                                                                        if (i > 0) {
                                                                            break ya;
                                                                        }
                                                                        if (!romanTok.startsWith("ex") && !romanTok.startsWith("x")
                                                                                || i >= in.length() - 3
                                                                                || in.charAt(i + 1) != '\u0015'
                                                                                || in.charAt(i + 2) != 'M') {
                                                                            break raw;
                                                                        }
                                                                        next = i + 3;
                                                                        if (in.charAt(next) == '8') {
                                                                            break exPrefix;
                                                                        }
                                                                        break raw;
                                                                    case '\u0006':
                                                                        if (i > 0) {
                                                                            if (i == in.length() - 1 && romanTok.endsWith("ua")) {
                                                                                sign = baseChar + 53;
                                                                                break withSign;
                                                                            }
                                                                            offset = 62;
                                                                            out.append((char) (baseChar + 47));
                                                                            base = baseChar;
                                                                            break emitOffset;
                                                                        }
                                                                        if (i < in.length() - 1) {
                                                                            next = i + 1;
                                                                            if (in.charAt(next) == '\u0007'
                                                                                    || in.charAt(next) == '\b') {
                                                                                single = baseChar + 16;
                                                                                break emitSingle;
                                                                            }
                                                                        }
                                                                        break raw;
                                                                    case '\u0007':
                                                                        if (i > 0) {
                                                                            out.append((char) (baseChar + 47));
                                                                            break;
                                                                        }
                                                                        break raw;
                                                                    case '\b':
                                                                        if (i > 0) {
                                                                            out.append((char) (baseChar + 47));
                                                                            break;
                                                                        }
                                                                        break raw;
                                                                    case '\t':
                                                                        if (i > 0) {
                                                                            out.append((char) (baseChar + 53));
                                                                            code = baseChar + 65;
                                                                            break emitCode;
                                                                        }
                                                                        break raw;
                                                                    default:
                                                                        switch (cur) {
                                                                            case '\f':
                                                                                ch = '\u200c';
                                                                                break emitChar;
                                                                            case '\r':
                                                                                code = baseChar + 15;
                                                                                break emitCode;
                                                                            default:
                                                                                switch (cur) {
                                                                                    case '\u000f':
                                                                                        if (i > 0) {
                                                                                            out.append((char) (baseChar + 47));
                                                                                            code = baseChar + 71;
                                                                                            break emitCode;
                                                                                        }
                                                                                        if ((romanTok.startsWith("ex") || romanTok.startsWith("x"))
                                                                                                && i < in.length() - 3
                                                                                                && in.charAt(i + 1) == '\u0015'
                                                                                                && in.charAt(i + 2) == 'M') {
                                                                                            next = i + 3;
                                                                                            if (in.charAt(next) == '8') {
                                                                                                break exPrefix;
                                                                                            }
                                                                                        }
                                                                                        if (romanTok.startsWith("a")) {
                                                                                            break;
                                                                                        }
                                                                                        code = baseChar + 14;
                                                                                        break emitCode;
                                                                                    case '\u0010':
                                                                                        if (i > 0) {
                                                                                            out.append((char) (baseChar + 47));
                                                                                            code = baseChar + 71;
                                                                                            break emitCode;
                                                                                        }
                                                                                        if ((romanTok.startsWith("ex") || romanTok.startsWith("x"))
                                                                                                && i < in.length() - 3
                                                                                                && in.charAt(i + 1) == '\u0015'
                                                                                                && in.charAt(i + 2) == 'M') {
                                                                                            next = i + 3;
                                                                                            if (in.charAt(next) == '8') {
                                                                                                break exPrefix;
                                                                                            }
                                                                                        }
                                                                                        if (romanTok.startsWith("a")) {
                                                                                            break;
                                                                                        }
                                                                                        code = baseChar + 16;
                                                                                        break emitCode;
                                                                                    case '\u0011':
                                                                                        code = baseChar + 6;
                                                                                        break emitCode;
                                                                                    default:
                                                                                        nasal: switch (cur) {
                                                                                            case '(':
                                                                                                break;
                                                                                            case ')':
                                                                                                base = baseChar;
                                                                                                offset = 40;
                                                                                                break emitOffset;
                                                                                            default:
                                                                                                switch (cur) {
                                                                                                    case 'X':
                                                                                                        base = baseChar;
                                                                                                        offset = 21;
                                                                                                        break emitOffset;
                                                                                                    case 'Y':
                                                                                                        code = baseChar + 22;
                                                                                                        break;
                                                                                                    case 'Z':
                                                                                                        code = baseChar + 23;
                                                                                                        break;
                                                                                                    case '[':
                                                                                                        code = baseChar + 28;
                                                                                                        break;
                                                                                                    case '\\':
                                                                                                        code = baseChar + 33;
                                                                                                        break;
                                                                                                    case ']':
                                                                                                        code = baseChar + 34;
                                                                                                        break;
                                                                                                    case '^':
                                                                                                        code = baseChar + 43;
                                                                                                        break;
                                                                                                    case '_':
                                                                                                        break ya;
                                                                                                    default:
                                                                                                        virama: switch (cur) {
                                                                                                            case '|':
                                                                                                                break done;
                                                                                                            case '}':
                                                                                                                break;
                                                                                                            default:
                                                                                                                switch (cur) {
                                                                                                                    case '\u0002':
                                                                                                                        if (i < in.length() - 1) {
                                                                                                                            next = i + 1;
                                                                                                                            if (isCombiningMark(in.charAt(next))) {
                                                                                                                                out.append((char) (baseChar + 40));
                                                                                                                                single = in.charAt(next) + 56 + baseChar;
                                                                                                                                break emitSingle;
                                                                                                                            }
                                                                                                                        }
                                                                                                                        break;
                                                                                                                    case '\u0013':
                                                                                                                        if (i > 0) {
                                                                                                                            out.append((char) (baseChar + 47));
                                                                                                                            code = baseChar + 75;
                                                                                                                            break emitCode;
                                                                                                                        }
                                                                                                                        break;
                                                                                                                    case '\u001c':
                                                                                                                        if (i == in.length() - 2) {
                                                                                                                            next = i + 1;
                                                                                                                            if (in.charAt(next) == 'M'
                                                                                                                                    && romanTok.charAt(romanTok.length() - 1) == 's') {
                                                                                                                                out.append((char) (baseChar + 56));
                                                                                                                                single = baseChar + 77;
                                                                                                                                break emitSingle;
                                                                                                                            }
                                                                                                                            break;
                                                                                                                        }
                                                                                                                        if (i == in.length() - 1
                                                                                                                                && romanTok.charAt(romanTok.length() - 1) == 's') {
                                                                                                                            out.append((char) (baseChar + 56));
                                                                                                                            break virama;
                                                                                                                        }
                                                                                                                        break;
                                                                                                                    case '\u001e':
                                                                                                                        if (i <= 0 && i < in.length() - 1) {
                                                                                                                            next = i + 1;
                                                                                                                            if (in.charAt(next) == 'M') {
                                                                                                                                single = baseChar + 48;
                                                                                                                                break emitSingle;
                                                                                                                            }
                                                                                                                        }
                                                                                                                        code = baseChar + 48;
                                                                                                                        break emitCode;
                                                                                                                    case '#':
                                                                                                                    case '.':
                                                                                                                        break nasal;
                                                                                                                    case '4':
                                                                                                                        code = baseChar + 51;
                                                                                                                        break emitCode;
                                                                                                                    case '6':
                                                                                                                        if (i == in.length() - 2
                                                                                                                                && in.charAt(in.length() - 1) == '('
                                                                                                                                && (romanTok.endsWith("shion")
                                                                                                                                || romanTok.endsWith("tion"))) {
                                                                                                                            out.append((char) (baseChar + 55));
                                                                                                                            out.append((char) (baseChar + 40));
                                                                                                                            i++;
                                                                                                                            break done;
                                                                                                                        }
                                                                                                                        code = baseChar + 54;
                                                                                                                        break emitCode;
                                                                                                                    case ':':
                                                                                                                    case '<':
                                                                                                                        break done;
                                                                                                                    case '>':
                                                                                                                        if (i < in.length() - 1) {
                                                                                                                            next = i + 1;
                                                                                                                            if (in.charAt(next) == '\u0007'
                                                                                                                                    || in.charAt(next) == '\b') {
                                                                                                                                single = baseChar + 72;
                                                                                                                                break emitSingle;
                                                                                                                            }
                                                                                                                            if (in.charAt(next) == '\t') {
                                                                                                                                single = baseChar + 76;
                                                                                                                                break emitSingle;
                                                                                                                            }
                                                                                                                        }
                                                                                                                        break signAa;
                                                                                                                    case '@':
                                                                                                                        if (i == in.length() - 1 && !romanTok.endsWith("ee")) {
                                                                                                                            break outer;
                                                                                                                        }
                                                                                                                        break;
                                                                                                                    case 'E':
                                                                                                                    {
                                                                                                                        out.append((char) (baseChar + 77));
                                                                                                                        sign = baseChar + 47;
                                                                                                                        break withSign;
                                                                                                                    }
                                                                                                                    case 'G':
                                                                                                                        value = in.charAt(i) - 1;
                                                                                                                        break shifted;
                                                                                                                    case 'I':
                                                                                                                        break signAa;
                                                                                                                    default:
                                                                                                                        break;
                                                                                                                }
                                                                                                                break raw;
                                                                                                        }
                                                                                                        code = baseChar + 77;
                                                                                                        break;
                                                                                                }
                                                                                                break emitCode;
                                                                                        }
                                                                                        // anusvara before a halant-joined consonant
                                                                                        if (i > 0 && in.charAt(i - 1) != 'M'
                                                                                                && i < in.length() - 1) {
                                                                                            next = i + 1;
                                                                                            if (in.charAt(next) == 'M') {
                                                                                                single = baseChar + 2;
                                                                                                break emitSingle;
                                                                                            }
                                                                                        }
                                                                                        break raw;
                                                                                }
                                                                                base = baseChar;
                                                                                offset = 5;
                                                                                break emitOffset;
                                                                        }
                                                                }
                                                                base = baseChar;
                                                                offset = 63;
                                                                break emitOffset;
                                                            }
                                                            out.append((char) sign);
                                                        }
                                                        base = baseChar;
                                                        offset = 62;
                                                        break emitOffset;
                                                    }
                                                    base = baseChar;
                                                    offset = 47;
                                                }
                                                code = base + offset;
                                                break emitCode;
                                            }
                                            out.append((char) (baseChar + 14));
                                            out.append((char) (baseChar + 21));
                                            out.append((char) (baseChar + 77));
                                            single = baseChar + 56;
                                        }
                                        out.append((char) single);
                                        continue;
                                    }
                                    value = in.charAt(i);
                                }
                                code = value + baseChar;
                            }
                            ch = (char) code;
                        }
                        out.append(ch);
                    }
                    next = i;
                }
                break;
            }
            case 6:
            {
                int next;
                for (int i = 0; i < in.length(); i = next + 1) {
                    done: {
                        char ch;
                        emitChar: {
                            int code;
                            emitCode: {
                                char base;
                                int offset;
                                emitOffset: {
                                    int value;
                                    shifted: {
                                        raw: {
                                            signAa: {
                                                int sign;
                                                withSign: {
                                                    switch (in.charAt(i)) {
                                                        case '\u0001':
                                                            base = baseChar;
                                                            offset = 2;
                                                            break emitOffset;
                                                        case '\u0005':
                                                            if (i > 0) {
                                                                base = baseChar;
                                                                offset = 47;
                                                                break emitOffset;
                                                            }
                                                            break raw;
                                                        case '\u0006':
                                                            if (i > 0) {
                                                                if (i == in.length() - 1 && romanTok.endsWith("ua")) {
                                                                    sign = baseChar + 53;
                                                                    break withSign;
                                                                }
                                                                offset = 62;
                                                                out.append((char) (baseChar + 47));
                                                                base = baseChar;
                                                                break emitOffset;
                                                            }
                                                            if (i < in.length() - 1) {
                                                                next = i + 1;
                                                                if (in.charAt(next) == '\u0007'
                                                                        || in.charAt(next) == '\b') {
                                                                    out.append((char) (baseChar + 16));
                                                                    continue;
                                                                }
                                                            }
                                                            break raw;
                                                        case '\u0007':
                                                            if (i > 0) {
                                                                out.append((char) (baseChar + 47));
                                                                break;
                                                            }
                                                            break raw;
                                                        case '\b':
                                                            if (i > 0) {
                                                                out.append((char) (baseChar + 47));
                                                                break;
                                                            }
                                                            break raw;
                                                        case '\t':
                                                            if (i > 0) {
                                                                out.append((char) (baseChar + 53));
                                                                code = baseChar + 65;
                                                                break emitCode;
                                                            }
                                                            break raw;
                                                        case '\f':
                                                            ch = '\u200c';
                                                            break emitChar;
                                                        case '\r':
                                                            code = baseChar + 15;
                                                            break emitCode;
                                                        case '\u000f':
                                                        case '\u0010':
                                                            if (i > 0) {
                                                                out.append((char) (baseChar + 47));
                                                                code = baseChar + 71;
                                                                break emitCode;
                                                            }
                                                            base = baseChar;
                                                            offset = 5;
                                                            break emitOffset;
                                                        case '\u0011':
                                                            base = baseChar;
                                                            offset = 5;
                                                            break emitOffset;
                                                        case '\u0013':
                                                            if (i > 0) {
                                                                out.append((char) (baseChar + 47));
                                                                code = baseChar + 75;
                                                                break emitCode;
                                                            }
                                                            break raw;
                                                        case '#':
                                                        case '(':
                                                        case '.':
                                                            if (i > 0 && in.charAt(i - 1) != 'M'
                                                                    && i < in.length() - 1) {
                                                                next = i + 1;
                                                                if (in.charAt(next) == 'M') {
                                                                    out.append((char) (baseChar + 2));
                                                                    continue;
                                                                }
                                                            }
                                                            break raw;
                                                        case ')':
                                                            base = baseChar;
                                                            offset = 40;
                                                            break emitOffset;
                                                        case '0':
                                                        case '1':
                                                            if (i > 0 || i >= in.length() - 1) {
                                                                code = baseChar + 48;
                                                                break emitCode;
                                                            }
                                                            next = i + 1;
                                                            if (in.charAt(next) == 'M') {
                                                                out.append((char) (baseChar + 48));
                                                                continue;
                                                            }
                                                            code = baseChar + 48;
                                                            break emitCode;
                                                        case '4':
                                                            code = baseChar + 51;
                                                            break emitCode;
                                                        case '6':
                                                            if (i == in.length() - 2
                                                                    && in.charAt(in.length() - 1) == '('
                                                                    && (romanTok.endsWith("shion") || romanTok.endsWith("tion"))) {
                                                                out.append((char) (baseChar + 55));
                                                                out.append((char) (baseChar + 40));
                                                                i++;
                                                                break done;
                                                            }
                                                            code = baseChar + 54;
                                                            break emitCode;
                                                        case ':':
                                                        case 'I':
                                                        case '|':
                                                            break done;
                                                        case '>':
                                                            if (i < in.length() - 1) {
                                                                next = i + 1;
                                                                if (in.charAt(next) == '\u0007'
                                                                        || in.charAt(next) == '\b') {
                                                                    out.append((char) (baseChar + 72));
                                                                    continue;
                                                                }
                                                                if (in.charAt(next) == '\t') {
                                                                    out.append((char) (baseChar + 76));
                                                                    continue;
                                                                }
                                                            }
                                                            break signAa;
                                                        case '@':
                                                            if (i == in.length() - 1 && !romanTok.endsWith("ee")) {
                                                                break;
                                                            }
                                                            break raw;
                                                        case 'E':
                                                        {
                                                            out.append((char) (baseChar + 77));
                                                            sign = baseChar + 47;
                                                            break withSign;
                                                        }
                                                        case 'G':
                                                            value = in.charAt(i) - 1;
                                                            break shifted;
                                                        case 'X':
                                                            base = baseChar;
                                                            offset = 21;
                                                            break emitOffset;
                                                        case 'Y':
                                                            code = baseChar + 22;
                                                            break emitCode;
                                                        case 'Z':
                                                            code = baseChar + 23;
                                                            break emitCode;
                                                        case '[':
                                                            code = baseChar + 28;
                                                            break emitCode;
                                                        case '\\':
                                                            code = baseChar + 33;
                                                            break emitCode;
                                                        case ']':
                                                            code = baseChar + 34;
                                                            break emitCode;
                                                        case '^':
                                                            code = baseChar + 43;
                                                            break emitCode;
                                                        case '_':
                                                            base = baseChar;
                                                            offset = 47;
                                                            break emitOffset;
                                                        case '}':
                                                            code = baseChar + 77;
                                                            break emitCode;
                                                        default:
                                                            break raw;
                                                    }
                                                    base = baseChar;
                                                    offset = 63;
                                                    break emitOffset;
                                                }
                                                out.append((char) sign);
                                            }
                                            base = baseChar;
                                            offset = 62;
                                            break emitOffset;
                                        }
                                        value = in.charAt(i);
                                    }
                                    code = value + baseChar;
                                    break emitCode;
                                }
                                code = base + offset;
                            }
                            ch = (char) code;
                        }
                        out.append(ch);
                    }
                    next = i;
                }
                break;
            }
            case 7:
            {
                int next;
                for (int i = 0; i < in.length(); i = next + 1) {
                    done: {
                        char ch;
                        switch (in.charAt(i)) {
                            case '\u0001':
                                ch = (char) (baseChar + 2);
                                break;
                            case '\f':
                                ch = '\u200c';
                                break;
                            case '\r':
                                ch = (char) (baseChar + 6);
                                break;
                            case '\u000e':
                                ch = (char) (baseChar + 15);
                                break;
                            case '\u0011':
                                ch = (char) (baseChar + 5);
                                break;
                            case '\u0012':
                                ch = (char) (baseChar + 19);
                                break;
                            case '\u001c':
                                ch = (char) (baseChar + 47);
                                break;
                            case '\u001e':
                            case '\u001f':
                                if (i > 0 || i >= in.length() - 1) {
                                    ch = (char) (baseChar + 48);
                                    break;
                                }
                                next = i + 1;
                                if (in.charAt(next) == 'M') {
                                    out.append((char) (baseChar + 48));
                                    continue;
                                }
                                ch = (char) (baseChar + 48);
                                break;
                            case ')':
                                ch = (char) (baseChar + 40);
                                break;
                            case '/':
                                ch = (char) (baseChar + 95);
                                break;
                            case '4':
                                ch = (char) (baseChar + 51);
                                break;
                            case ':':
                            case '|':
                                break done;
                            case 'E':
                                out.append((char) (baseChar + 77));
                                out.append((char) (baseChar + 47));
                            case 'I':
                                ch = (char) (baseChar + 62);
                                break;
                            case 'F':
                                ch = (char) (baseChar + 71);
                                break;
                            case 'J':
                                ch = (char) (baseChar + 75);
                                break;
                            case 'X':
                                ch = (char) (baseChar + 21);
                                break;
                            case 'Y':
                                ch = (char) (baseChar + 22);
                                break;
                            case 'Z':
                                ch = (char) (baseChar + 23);
                                break;
                            case '[':
                                ch = (char) (baseChar + 28);
                                break;
                            case '^':
                                ch = (char) (baseChar + 43);
                                break;
                            case '}':
                                ch = (char) (baseChar + 77);
                                break;
                            default:
                                ch = (char) (in.charAt(i) + baseChar);
                                break;
                        }
                        out.append(ch);
                    }
                    next = i;
                }
                break;
            }
            case 8:
            case 17:
                for (int i = 0; i < in.length(); i++) {
                    int code;
                    switch (in.charAt(i)) {
                        case '\u0002':
                        {
                            int after = i + 1;
                            if (in.length() == after) {
                                code = baseChar + 2;
                                break;
                            }
                            int half;
                            switch (in.charAt(after)) {
                                case '\u0015':
                                case '\u0016':
                                case '\u0017':
                                case '\u0018':
                                    half = baseChar + 25;
                                    break;
                                case '\u001a':
                                case '\u001b':
                                case '\u001c':
                                case '\u001d':
                                    half = baseChar + 30;
                                    break;
                                case '\u001f':
                                case ' ':
                                case '!':
                                case '"':
                                    half = baseChar + 35;
                                    break;
                                case '*':
                                case '+':
                                case ',':
                                case '-':
                                    half = baseChar + 46;
                                    break;
                                default:
                                    half = baseChar + 40;
                                    break;
                            }
                            out.append((char) half);
                            code = baseChar + 77;
                            break;
                        }
                        case '\f':
                        case ':':
                        case 'I':
                        case 'J':
                        case '}':
                            continue;
                        case '\r':
                        case '\u000e':
                            code = baseChar + 15;
                            break;
                        case '\u0011':
                            code = baseChar + 5;
                            break;
                        case '\u0012':
                            code = baseChar + 19;
                            break;
                        case '\u001e':
                        {
                            if (i > 0 || i >= in.length() - 1) {
                                code = baseChar + 48;
                                break;
                            }
                            int after = i + 1;
                            if (in.charAt(after) == 'M') {
                                out.append((char) (baseChar + 48));
                                i = after;
                                continue;
                            }
                            code = baseChar + 48;
                            break;
                        }
                        case ')':
                            code = baseChar + 40;
                            break;
                        case '/':
                            if (i == 0) {
                                code = baseChar + 47;
                                break;
                            }
                            if (in.charAt(i - 1) == 'M') {
                                code = baseChar + 47;
                                break;
                            }
                            code = baseChar + 95;
                            break;
                        case '1':
                            code = baseChar + 48;
                            break;
                        case '3':
                        case '4':
                            code = baseChar + 50;
                            break;
                        case '5':
                        {
                            if (in.length() == 1 || i != 0) {
                                code = baseChar + 44;
                                break;
                            }
                            char vowel;
                            if (in.charAt(1) == 'M') {
                                if (in.length() <= 3 || in.charAt(2) != '9') {
                                    code = baseChar + 45;
                                    break;
                                }
                                out.append((char) (baseChar + 57));
                                out.append((char) (baseChar + 75));
                                vowel = in.charAt(3);
                                i += 2;
                            } else if (in.charAt(1) == 'E') {
                                out.append((char) (baseChar + 57));
                                out.append((char) (baseChar + 1));
                                i++;
                                vowel = '\0';
                            } else {
                                out.append((char) (baseChar + 19));
                                vowel = in.charAt(1);
                            }
                            if (vowel == '>') {
                                i++;
                                code = baseChar + 6;
                                break;
                            }
                            if (vowel == '?') {
                                i++;
                                code = baseChar + 7;
                                break;
                            }
                            if (vowel == '@') {
                                i++;
                                code = baseChar + 7;
                                break;
                            }
                            if (vowel != 'A' && vowel != 'B') {
                                if (vowel != 'E') {
                                    if (vowel == 'G') {
                                        i++;
                                        code = baseChar + 15;
                                        break;
                                    }
                                    if (vowel == 'H') {
                                        i++;
                                        code = baseChar + 16;
                                        break;
                                    }
                                    if (vowel == 'I') {
                                        i++;
                                        out.append((char) (baseChar + 6));
                                        code = baseChar + 1;
                                        break;
                                    }
                                    if (vowel == 'K') {
                                        i++;
                                        code = baseChar + 19;
                                        break;
                                    }
                                    if (vowel == 'L') {
                                        i++;
                                        code = baseChar + 20;
                                        break;
                                    }
                                    continue;
                                }
                                out.append((char) (baseChar + 5));
                            }
                            i++;
                            continue;
                        }
                        case 'E':
                        {
                            if (i > 2 && in.charAt(i - 2) == 'M' && in.charAt(i - 1) == '/') {
                                code = baseChar + 62;
                                break;
                            }
                            out.append((char) (baseChar + 77));
                            out.append((char) (baseChar + 47));
                            code = baseChar + 62;
                            break;
                        }
                        case 'F':
                        case 'H':
                            code = baseChar + 71;
                            break;
                        case 'K':
                            code = baseChar + 75;
                            break;
                        case 'X':
                            code = baseChar + 21;
                            break;
                        case 'Y':
                            code = baseChar + 22;
                            break;
                        case 'Z':
                            code = baseChar + 23;
                            break;
                        case '[':
                            code = baseChar + 28;
                            break;
                        case '^':
                            code = baseChar + 43;
                            break;
                        case '|':
                            code = baseChar + 62;
                            break;
                        default:
                            code = in.charAt(i) + baseChar;
                            break;
                    }
                    out.append((char) code);
                }
                break;
            case 9:
            {
                // works one character behind: cur holds the character before index i
                char cur = in.charAt(0);
                for (int i = 1; i <= in.length(); i++) {
                    done: {
                        int code;
                        emitCode: {
                            char base;
                            int offset;
                            emitOffset: {
                                vowelA: {
                                    skipNext: {
                                        int sign;
                                        emitSkip: {
                                            altRa: {
                                                int single;
                                                switch (cur) {
                                                    case '\u0002':
                                                    {
                                                        if (in.length() == i) {
                                                            base = baseChar;
                                                            offset = 2;
                                                            break emitOffset;
                                                        }
                                                        switch (in.charAt(i)) {
                                                            case '\u0017':
                                                                if (in.length() - 1 == i) {
                                                                    return out.append((char) (baseChar + 2)).toString();
                                                                }
                                                            case '\u0015':
                                                            case '\u0016':
                                                            case '\u0018':
                                                            {
                                                                out.append((char) (baseChar + 25));
                                                                break;
                                                            }
                                                            case '\u001a':
                                                            case '\u001b':
                                                            case '\u001c':
                                                            case '\u001d':
                                                            {
                                                                out.append((char) (baseChar + 30));
                                                                break;
                                                            }
                                                            case '\u001f':
                                                            case ' ':
                                                            case '!':
                                                            case '"':
                                                            {
                                                                out.append((char) (baseChar + 35));
                                                                break;
                                                            }
                                                            case '*':
                                                            case '+':
                                                            case ',':
                                                            case '-':
                                                            {
                                                                out.append((char) (baseChar + 46));
                                                                break;
                                                            }
                                                            default:
                                                            {
                                                                out.append((char) (baseChar + 40));
                                                                if (isCombiningMark(in.charAt(i))) {
                                                                    cur = (char) (in.charAt(i) + 56);
                                                                    continue;
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        code = baseChar + 77;
                                                        break emitCode;
                                                    }
                                                    case '\u0005':
                                                        if (i == 1 && romanTok.charAt(0) == 'u') {
                                                            code = baseChar + 6;
                                                            break emitCode;
                                                        }
                                                        break vowelA;
                                                    case '\f':
                                                    case ':':
                                                    case 'I':
                                                    case 'J':
                                                    case '}':
                                                        break done;
                                                    case '\r':
                                                    case '\u000e':
                                                        code = baseChar + 15;
                                                        break emitCode;
                                                    case '\u0011':
                                                        break vowelA;
                                                    case '\u0012':
                                                        code = baseChar + 19;
                                                        break emitCode;
                                                    case ')':
                                                        base = baseChar;
                                                        offset = 40;
                                                        break emitOffset;
                                                    case '/':
                                                    {
                                                        out.append((char) (i == 1 || i <= 2
                                                                || in.charAt(i - 2) != 'M'
                                                                || in.charAt(i - 3) == '0' ? baseChar + 95 : baseChar + 47));
                                                        if (i < in.length() && in.charAt(i) == 'M') {
                                                            break skipNext;
                                                        }
                                                        break done;
                                                    }
                                                    case '0':
                                                    case '1':
                                                        if (i > 1 || i >= in.length() || in.charAt(i) != 'M') {
                                                            code = baseChar + 112;
                                                            break emitCode;
                                                        }
                                                        break altRa;
                                                    case '3':
                                                    case '4':
                                                        code = baseChar + 50;
                                                        break emitCode;
                                                    case '5':
                                                        if (i > 2 && in.charAt(i - 2) == 'M') {
                                                            single = baseChar + 44;
                                                            break;
                                                        }
                                                        if (i == 1 && in.length() > 2) {
                                                            if (in.charAt(1) == 'M') {
                                                                if (in.length() > 3 && in.charAt(2) == '9') {
                                                                    out.append((char) (baseChar + 57));
                                                                    out.append((char) (baseChar + 75));
                                                                    char vowel = in.charAt(3);
                                                                    i += 2;
                                                                    if (vowel == '>') {
                                                                        i++;
                                                                        code = baseChar + 6;
                                                                        break emitCode;
                                                                    }
                                                                    if (vowel == '?') {
                                                                        i++;
                                                                        base = baseChar;
                                                                        offset = 7;
                                                                        break emitOffset;
                                                                    }
                                                                    if (vowel == '@') {
                                                                        i++;
                                                                        base = baseChar;
                                                                        offset = 7;
                                                                        break emitOffset;
                                                                    }
                                                                    if (vowel == 'A' || vowel == 'B') {
                                                                        break skipNext;
                                                                    }
                                                                    if (vowel == 'E') {
                                                                        sign = baseChar + 5;
                                                                        break emitSkip;
                                                                    }
                                                                    if (vowel == 'G') {
                                                                        i++;
                                                                        code = baseChar + 15;
                                                                        break emitCode;
                                                                    }
                                                                    if (vowel == 'H') {
                                                                        i++;
                                                                        code = baseChar + 16;
                                                                        break emitCode;
                                                                    }
                                                                    if (vowel == 'I') {
                                                                        i++;
                                                                        out.append((char) (baseChar + 6));
                                                                        code = baseChar + 1;
                                                                        break emitCode;
                                                                    }
                                                                    if (vowel == 'K') {
                                                                        i++;
                                                                        code = baseChar + 19;
                                                                        break emitCode;
                                                                    }
                                                                    if (vowel == 'L') {
                                                                        i++;
                                                                        code = baseChar + 20;
                                                                        break emitCode;
                                                                    }
                                                                    break done;
                                                                }
                                                            } else if (romanTok.charAt(0) == 'v') {
                                                                code = baseChar + 45;
                                                                break emitCode;
                                                            }
                                                        } else if ((i > 1 && i == in.length() - 1
                                                                && in.charAt(i - 2) == '\u0001'
                                                                && in.charAt(i) == '\f' || i > 1 && i == in.length()
                                                                && in.charAt(i - 2) == '\u0001')
                                                                && romanTok.endsWith("on")) {
                                                            code = baseChar + 19;
                                                            break emitCode;
                                                        }
                                                        code = baseChar + 113;
                                                        break emitCode;
                                                    case '6':
                                                    case '7':
                                                    case '8':
                                                        if (i > 1 && in.charAt(i - 2) == 'M'
                                                                && (i < 4 || in.charAt(i - 3) != '0')
                                                                || i < in.length() && in.charAt(i) == 'M') {
                                                            single = baseChar + cur;
                                                            break;
                                                        }
                                                        single = baseChar + 26;
                                                        break;
                                                    case 'E':
                                                    case 'F':
                                                    case 'H':
                                                        single = baseChar + 71;
                                                        break;
                                                    case 'K':
                                                        single = baseChar + cur;
                                                        break;
                                                    case 'X':
                                                        single = baseChar + 21;
                                                        break;
                                                    case 'Y':
                                                        single = baseChar + 22;
                                                        break;
                                                    case 'Z':
                                                        single = baseChar + 23;
                                                        break;
                                                    case '[':
                                                        single = baseChar + 28;
                                                        break;
                                                    case '^':
                                                        single = baseChar + 43;
                                                        break;
                                                    case '_':
                                                    {
                                                        out.append((char) (baseChar + 95));
                                                        if (i < in.length() && in.charAt(i) == 'M') {
                                                            break skipNext;
                                                        }
                                                        break done;
                                                    }
                                                    case '|':
                                                        single = baseChar + 62;
                                                        break;
                                                    default:
                                                        code = baseChar + cur;
                                                        break emitCode;
                                                }
                                                out.append((char) single);
                                                break done;
                                            }
                                            sign = baseChar + 112;
                                        }
                                        out.append((char) sign);
                                    }
                                    i++;
                                    break done;
                                }
                                base = baseChar;
                                offset = 5;
                            }
                            code = base + offset;
                        }
                        out.append((char) code);
                    }
                    if (i < in.length()) {
                        cur = in.charAt(i);
                    }
                }
                break;
            }
            case 10:
                for (int i = 0; i < in.length(); i++) {
                    int code;
                    switch (in.charAt(i)) {
                        case '\f':
                        case ':':
                        case '|':
                        case '}':
                            continue;
                        case '\u000e':
                            code = baseChar + 15;
                            break;
                        case '\u0012':
                            code = baseChar + 19;
                            break;
                        case '\u001e':
                            if (i <= 0 && i < in.length() - 1) {
                                int after = i + 1;
                                if (in.charAt(after) == 'M') {
                                    out.append((char) (baseChar + 48));
                                    i = after;
                                    continue;
                                }
                            }
                            code = baseChar + 48;
                            break;
                        case ')':
                            code = baseChar + 40;
                            break;
                        case '4':
                            code = baseChar + 50;
                            break;
                        case 'F':
                            code = baseChar + 71;
                            break;
                        case 'J':
                            code = baseChar + 75;
                            break;
                        case '_':
                            code = baseChar + 47;
                            break;
                        default:
                            code = in.charAt(i) + baseChar;
                            break;
                    }
                    out.append((char) code);
                }
                break;
            case 19:
                for (int i = 0; i < in.length(); i++) {
                    int code;
                    switch (in.charAt(i)) {
                        case '\u0002':
                            if (i < in.length() - 1) {
                                int after = i + 1;
                                if (isCombiningMark(in.charAt(after))) {
                                    out.append((char) (baseChar + 40));
                                    out.append((char) (in.charAt(after) + 56 + baseChar));
                                    i = after;
                                    continue;
                                }
                            }
                        default:
                            code = in.charAt(i) + baseChar;
                            break;
                        case '\f':
                        case ':':
                        case '}':
                            continue;
                        case '\u000e':
                            code = baseChar + 15;
                            break;
                        case '\u0012':
                            code = baseChar + 19;
                            break;
                        case ')':
                            code = baseChar + 40;
                            break;
                        case '1':
                            code = baseChar + 48;
                            break;
                        case '3':
                        case '4':
                            code = baseChar + 50;
                            break;
                        case 'E':
                            code = baseChar + 72;
                            break;
                        case 'F':
                            code = baseChar + 71;
                            break;
                        case 'J':
                            code = baseChar + 75;
                            break;
                        case '_':
                            code = baseChar + 47;
                            break;
                    }
                    out.append((char) code);
                }
                break;
            default:
                for (int i = 0; i < in.length(); i++) {
                    out.append((char) (in.charAt(i) + 2304));
                }
                break;
        }
        if (romanTok.length() > 0) {
            if (romanTok.charAt(romanTok.length() - 1) != 'a') {
                if (out.length() > 0 && (scriptId == 4 || scriptId == 3 || scriptId == 6 || scriptId == 5)
                        && ((out.charAt(out.length() - 1) & 0x7f) >= 21 && (out.charAt(out.length() - 1) & 0x7f) <= 57
                        || (out.charAt(out.length() - 1) & 0x7f) >= 88 && (out.charAt(out.length() - 1) & 0x7f) <= 95
                        || (out.charAt(out.length() - 1) & 0x7f) == 60)) {
                    out.append((char) (baseChar + 77));
                }
            } else if (out.length() > 2 && scriptId != 4 && scriptId != 3 && scriptId != 6 && scriptId != 5
                    && ((out.charAt(out.length() - 1) & 0x7f) >= 21 && (out.charAt(out.length() - 1) & 0x7f) <= 57
                    || (out.charAt(out.length() - 1) & 0x7f) >= 88 && (out.charAt(out.length() - 1) & 0x7f) <= 95
                    || (out.charAt(out.length() - 1) & 0x7f) == 60)
                    && (out.charAt(out.length() - 2) & 0x7f) != 77) {
                out.append((char) (baseChar + 62));
            }
        }
        if (scriptId == 2) {
            // Gurmukhi: doubled consonants take addak, conjunct ya takes the sign i form
            StringBuilder s = new StringBuilder();
            int len = out.length();
            for (int pos = 0; pos < out.length(); pos++) {
                if (pos < out.length() - 2 && out.charAt(pos + 1) == 0xa4d) {
                    if (out.charAt(pos) == out.charAt(pos + 2)) {
                        s.append((char) 0xa71);
                        s.append(out.charAt(pos));
                    } else if (out.charAt(pos + 2) == 0xa2f) {
                        if (pos + 3 < len && isVowelSign(out.charAt(pos + 3))) {
                            s.append(out.charAt(pos));
                            s.append((char) 0xa3f);
                            s.append((char) (out.charAt(pos + 3) - 0x38));
                            pos += 3;
                            continue;
                        }
                        s.append(out.charAt(pos));
                        s.append((char) 0xa3f);
                        s.append((char) 0xa06);
                    } else {
                        s.append(out.charAt(pos));
                        s.append(out.charAt(pos + 2));
                    }
                    pos += 2;
                } else {
                    s.append(out.charAt(pos));
                }
            }
            return s.toString();
        } else
            return out.toString();
    }

    private String applyFinalMarks(String cand, String romanTok, boolean vend) {
        if (cand == null) {
            System.out.println("Error = "+cand);
            return cand;
        }
        String out = "";
        for (int i = 0; i < cand.length(); i++) {
            if (cand.charAt(i) != ':') {
                if (scriptId == 9 && cand.charAt(i) == 'q' && i > 1 && cand.charAt(i-1) == 'M')
                    out += (char)(baseChar + 44);
                else
                    out += (char)(cand.charAt(i)+baseChar);
            }
        }
        if (vend && ((out.charAt(out.length() - 1) & 0x7f) >= 21 && (out.charAt(out.length() - 1) & 0x7f) <= 57 || (out.charAt(out.length() - 1) & 0x7f) >= 88 && (out.charAt(out.length() - 1) & 0x7f) <= 95 || (out.charAt(out.length() - 1) & 0x7f) == 60))
            out += (char)(baseChar + 77);
        if (romanTok.length() > 0 && romanTok.charAt(romanTok.length()-1) != 'a') {
            if ((out.length() > 0) && ((scriptId == 4 || scriptId == 3 || scriptId == 6 || scriptId == 5) && ((out.charAt(out.length() - 1) & 0x7f) >= 21 && (out.charAt(out.length() - 1) & 0x7f) <= 57 || (out.charAt(out.length() - 1) & 0x7f) >= 88 && (out.charAt(out.length() - 1) & 0x7f) <= 95 || (out.charAt(out.length() - 1) & 0x7f) == 60))) {
                out += (char)(baseChar + 77);
            }
        }
        if (scriptId == 2) {
            String s = "";
            int len = out.length();
            for (int pos = 0; pos < out.length(); pos++) {
                if (pos < out.length()-2 && out.charAt(pos+1) == 0xa4d) {
                    if (out.charAt(pos) == out.charAt(pos+2)) {
                        s+= (char)0xa71;
                        s+= out.charAt(pos);
                    } else if (out.charAt(pos+2) == 0xa2f) {
                        if (pos+3 < len && isVowelSign(out.charAt(pos+3))) {
                            s+= out.charAt(pos);
                            s+= (char)0xa3f;
                            s+= (char)(out.charAt(pos+3)-0x38);
                            pos+=3;
                            continue;
                        }
                        s+= out.charAt(pos);
                        s+= (char)0xa3f;
                        s+= (char)0xa06;
                    } else {
                        s+= out.charAt(pos);
                        s+= out.charAt(pos+2);
                    }
                    pos+=2;
                } else {
                    s+= out.charAt(pos);
                }
            }
            return s;
        } else
            return out;
    }

    private void setPending(String word, int weight, boolean active) {
        pending.word = word;
        pending.weight = weight;
        pending.active = active;
    }

    private boolean isTokenChar(char hchar) {
        hchar = (char)(hchar&0x7f);
        return
                ((hchar >= 21) && (hchar <= 57))
                        ||
                        ((hchar == 112) || (hchar == 113)) && (scriptId==9);
    }

    private static boolean canJoin(char k, char j) {
        return !(0x1a <= k && k <= 0x1e && (j == 0x37 || j == 0x38)) && !(0x1a <= j && j <= 0x1e && (k == 0x37 || k == 0x38)) && !(0x1f <= k && k <= 0x23 && (j == 0x36 || j == 0x38 || 0x24 <= j && j <= 0x29)) && !(0x1f <= j && j <= 0x23 && (k == 0x36 || k == 0x38 || 0x24 <= k && k <= 0x29)) && !(0x24 <= k && k <= 0x29 && (j == 0x36 || j == 0x37 || 0x1f <= j && j <= 0x23)) && !(0x24 <= j && j <= 0x29 && (k == 0x36 || k == 0x37 || 0x1f <= k && k <= 0x23));
    }

    private String[] collectCandidates(WordMap wfinder, String smallToken, int len) {
        String[] out = new String[len];
        Stack<WordEntry> stack = new Stack<WordEntry>();
        String token = smallToken.toLowerCase();
        int count = 0;
        for (int i = 0; i < len; i++)
            out[i] = null;

        NodeMatch k1 = wfinder.match(token, 0);
        int p2 = k1.position;
        if (k1.node.forms != null) {
            for (int i = k1.node.formCount-1; i >= 0; i--) {
                if (k1.node.forms[i].charAt(0) > 3 && k1.node.forms[i].charAt(0) != 'N') {
                    if (k1.position > 1) {
                        if (token.charAt(p2-1) != 'n' && token.charAt(p2-1) != 'm' && (k1.node.forms[i].charAt(k1.node.forms[i].length()-1) == 1 || k1.node.forms[i].charAt(k1.node.forms[i].length()-1) == 2)) {
                            continue;
                        }
                    }
                    stack.push(new WordEntry(k1.node.forms[i], p2, false));
                }
            }
        } else {
            NodeMatch k2 = wfinder.matchRange(token, 0, 1);
            p2 = k2.position;
            if (k2.node.forms != null) {
                for (int i = k2.node.formCount-1; i >= 0; i--) {
                    if (k2.node.forms[i].charAt(0) > 3 && k2.node.forms[i].charAt(0) != 'N') {
                        if (k2.position > 1) {
                            if (token.charAt(p2-1) != 'n' && token.charAt(p2-1) != 'm' && (k2.node.forms[i].charAt(k2.node.forms[i].length()-1) == 1 || k2.node.forms[i].charAt(k2.node.forms[i].length()-1) == 2)) {
                                continue;
                            }
                        }
                        stack.push(new WordEntry(k2.node.forms[i], p2, false));
                    }
                }
            }
        }

        if (p2 == token.length()) {
            for (; !stack.empty() && count < len; count++) {
                out[count] = stack.pop().word;
            }
            outCount = count;
            return out;
        }
        int found = 0;
        while (!stack.empty()) {
            WordEntry c = stack.pop();
            int start = c.weight;
            NodeMatch k2 = wfinder.match(token, start);
            if (k2 == null) {
                return null;
            }
            int step = k2.position;
            int end = start + step;
            if (end == token.length()) {
                if (k2.node.extraForms != null) {
                    for (int e = 0; e < 3 && e < k2.node.extraFormCount && found < len; e++) {
                        String extra = k2.node.extraForms[e];
                        if (end > 1) {
                            if (token.charAt(end-1) != 'n' && token.charAt(end-1) != 'm' && (extra.charAt(extra.length()-1) == 1 || extra.charAt(extra.length()-1) == 2)) {
                                continue;
                            }
                        }
                        int last = c.word.length()-1;
                        if (last != -1 && isMarkChar(c.word.charAt(last)) && isTokenChar(extra.charAt(0))) {
                            if (canJoin(c.word.charAt(last), extra.charAt(0))) {
                                if (scriptId != 2 || extra.charAt(0) == '/') {
                                    out[found++] = (c.word+"M")+extra;
                                    if (found == len) {
                                        outCount = found;
                                        return out;
                                    }
                                }
                                out[found++] = c.word+extra;
                                if (found == len) {
                                    outCount = found;
                                    return out;
                                }
                            }
                        } else {
                            if (last != -1 && isMarkChar(c.word.charAt(last)) && isCombiningMark(extra.charAt(0))) {
                                StringBuilder s = new StringBuilder();
                                int slot;
                                if (extra.charAt(0)+56 == 61 && extra.length() == 1) {
                                    slot = found + 1;
                                    out[found] = c.word;
                                    if (slot == len) {
                                        outCount = slot;
                                        return out;
                                    }
                                } else {
                                    if (extra.charAt(0)+56 != 61 || extra.length() <= 1) {
                                        if (extra.length() > 1 && extra.charAt(1) == 1) {
                                            continue;
                                        }
                                        s.append("" + (char)(extra.charAt(0)+56));
                                    }
                                    slot = found;
                                }
                                for (int b = 1; b < extra.length(); b++) {
                                    s.append(extra.charAt(b));
                                }
                                found = slot + 1;
                                out[slot] = c.word+s.toString();
                                if (found == len) {
                                    outCount = found;
                                    return out;
                                }
                                continue;
                            }
                            if (last != 0) {
                                if (!canFollow(c.word.charAt(last), extra.charAt(0))) {
                                    continue;
                                }
                                if (!canJoin(c.word.charAt(last-1), extra.charAt(0))) {
                                    continue;
                                }
                            }
                            out[found++] = c.word+extra;
                            if (found == len) {
                                outCount = found;
                                return out;
                            }
                        }
                    }
                    continue;
                }
            } else if (k2.node.altFormCount != 0) {
                for (int i = k2.node.altFormCount > 3? 2 : k2.node.altFormCount-1; i >= 0; i--) {
                    String alt = k2.node.altForms[i];
                    if (end > 1) {
                        if (token.charAt(end-1) != 'n' && token.charAt(end-1) != 'm' && (alt.charAt(alt.length()-1) == 1 || alt.charAt(alt.length()-1) == 2)) {
                            continue;
                        }
                    }
                    int last = c.word.length()-1;
                    if (last != -1 && isMarkChar(c.word.charAt(last)) && isTokenChar(alt.charAt(0))) {
                        if (canJoin(c.word.charAt(last), alt.charAt(0))) {
                            stack.push(new WordEntry(c.word+alt, c.weight + step, false));
                            if (!c.active && scriptId != 2 || alt.charAt(0) == '/') {
                                stack.push(new WordEntry((c.word+"M")+alt, c.weight + step, false));
                            }
                        }
                    } else {
                        if (last != -1 && isMarkChar(c.word.charAt(last)) && isCombiningMark(alt.charAt(0)) && !c.active) {
                            StringBuilder s = new StringBuilder();
                            boolean cont;
                            if (alt.charAt(0)+56 == 61 && alt.length() == 1) {
                                stack.push(new WordEntry(c.word+':', c.weight + step, false));
                                cont = true;
                            } else {
                                if (alt.charAt(0)+56 != 61 || alt.length() <= 1) {
                                    if (alt.length() > 1 && alt.charAt(1) == 1) {
                                        continue;
                                    }
                                    s.append((char)(alt.charAt(0)+56));
                                }
                                cont = false;
                            }
                            for (int b = 1; b < alt.length(); b++) {
                                s.append(alt.charAt(b));
                            }
                            if (!cont)
                                stack.push(new WordEntry(c.word+s.toString(), c.weight + step, false));
                            continue;
                        }
                        if (last != 0) {
                            if (!canFollow(c.word.charAt(last), alt.charAt(0))) {
                                continue;
                            }
                            if (!canJoin(c.word.charAt(last-1), alt.charAt(0))) {
                                continue;
                            }
                        }
                        stack.push(new WordEntry(c.word+alt, c.weight + step, false));
                    }
                }
                continue;
            }
            break;
        }
        outCount = found;
        return out;
    }

    private static String[] valuesArray(HashMap HM) {
        int size = HM.size();
        String[] arr = new String[size];
        for (int i = 0; i < size; i++) {
            arr[i] = (String)HM.get(i);
        }
        return arr;
    }

    private String spellLetters(String input) {
        for (int i = 0; i < input.length(); ++i) {
            if (input.charAt(i) < 'A' || input.charAt(i) > 'Z')
                return null;
        }
        String out = new String("");
        String tmp = input.toLowerCase();
        for (int i = 0; i < tmp.length(); i++) {
            for (int j = 0; j < ScriptCharTable.scriptTable[scriptId][tmp.charAt(i) - 'a'].length; j++) {
                out += ScriptCharTable.scriptTable[scriptId][tmp.charAt(i) - 'a'][j];
            }
        }
        return out;
    }

    private void setScript(int script) {
        switch (script) {
            case 0:
                if (scriptId == 0)
                    break;
                baseChar = (0x0900);
                scriptId = 0;
                break;
            case 1:
                if (scriptId == 1)
                    break;
                baseChar = (0x0A80);
                scriptId = 1;
                break;
            case 2:
                if (scriptId == 2)
                    break;
                baseChar = (0x0A00);
                scriptId = 2;
                break;
            case 3:
                if (scriptId == 3)
                    break;
                baseChar = (0x0D00);
                scriptId = 3;
                break;
            case 4:
                if (scriptId == 4)
                    break;
                baseChar = (0x0B80);
                scriptId = 4;
                break;
            case 5:
                if (scriptId == 5)
                    break;
                baseChar = (0x0C00);
                scriptId = 5;
                break;
            case 6:
                if (scriptId == 6)
                    break;
                baseChar = (0x0C80);
                scriptId = 6;
                break;
            case 7:
                if (scriptId == 7)
                    break;
                baseChar = (0x0B00);
                scriptId = 7;
                break;
            case 8:
                if (scriptId == 8)
                    break;
                baseChar = (0x0980);
                scriptId = 8;
                break;
            case 9:
                if (scriptId == 9)
                    break;
                baseChar = (0x0980);
                scriptId = 9;
                break;
            case 10:
                if (scriptId == 10)
                    break;
                baseChar = (0x0900);
                scriptId = 10;
                break;
            default:
                if (scriptId == 0)
                    break;
                baseChar = (0x0900);
                scriptId = 0;
                break;
        }
        dataStore.loadMap(2, scriptId);
        dataStore.loadDictBytes(2, scriptId);
    }

    private boolean isMarkChar(char hchar) {
        hchar = (char) (hchar & 0x7f);
        return (
                ((hchar >= 21) && (hchar <= 57))
                        ||
                        ((hchar >= 88) && (hchar <= 95))
                        ||
                        (hchar == 60)
                        ||
                        (scriptId==9 && ((hchar == 112) || (hchar == 113)))
        );
    }

    private static boolean canFollow(char k, char j) {
        if (k < 4) {
            return j >= 20;
        } else if (59 <= k && k <= 79) {
            return j != 1;
        }
        return true;
    }

    private String [] collectCandidatesPlain(WordMap wfinder, String smallToken, int len) {
        String[] out = new String[len];
        Stack<WordEntry> stack = new Stack<WordEntry>();
        String token = smallToken.toLowerCase();
        int count = 0;
        for (int i = 0; i < len; i++)
            out[i] = null;

        NodeMatch k = wfinder.match(token, 0);
        int p2 = k.position;
        if (k.node.forms != null) {
            for (int i = k.node.formCount-1; i >= 0; i--) {
                stack.push(new WordEntry(k.node.forms[i], p2, false));
            }
        } else {
            NodeMatch k2 = wfinder.matchRange(token, 0, 1);
            p2 = k2.position;
            if (k2.node.forms != null) {
                for (int i = k2.node.formCount-1; i >= 0; i--) {
                    stack.push(new WordEntry(k2.node.forms[i], p2, false));
                }
            }
        }

        if (p2 == token.length()) {
            for (; !stack.empty() && count < len; count++) {
                out[count] = stack.pop().word;
            }
            outCount = count;
            return out;
        }

        int found;
        while (true) {
            if (stack.empty()) {
                found = 0;
                break;
            }
            WordEntry c = stack.pop();
            int start = c.weight;
            NodeMatch k2 = wfinder.match(token, start);
            if (k2 == null) {
                System.out.println(token + "Error");
                return null;
            }
            int step = k2.position;
            if (step + start != token.length()) {
                if (k2.node.altFormCount == 0) {
                    k2 = wfinder.matchRange(token, start, start+1);
                    step = k2.position;
                }
                for (int i = k2.node.altFormCount-1; i >= 0; i--) {
                    String alt = k2.node.altForms[i];
                    int last = c.word.length()-1;
                    if (last != -1 && isMarkChar(c.word.charAt(last)) && isTokenChar(alt.charAt(0))) {
                        stack.push(new WordEntry(c.word+alt, c.weight + step, false));
                        if (!c.active && (scriptId != 2 || alt.charAt(0) == '/')) {
                            stack.push(new WordEntry((c.word+"M")+alt, c.weight + step, false));
                        }
                    } else {
                        WordEntry next;
                        if (last != -1 && isMarkChar(c.word.charAt(last)) && isCombiningMark(alt.charAt(0)) && !c.active) {
                            StringBuilder s = new StringBuilder();
                            boolean cont;
                            if (alt.charAt(0)+56 == 61 && alt.length() == 1) {
                                stack.push(new WordEntry(c.word+':', c.weight + step, false));
                                cont = true;
                            } else {
                                if (alt.charAt(0)+56 != 61 || alt.length() <= 1)
                                    s.append("" + (char)(alt.charAt(0)+56));
                                cont = false;
                            }
                            for (int b = 1; b < alt.length(); b++) {
                                s.append(alt.charAt(b));
                            }
                            if (cont)
                                continue;
                            next = new WordEntry(c.word+s.toString(), c.weight + step, false);
                        } else {
                            next = new WordEntry(c.word+alt, c.weight + step, false);
                        }
                        stack.push(next);
                    }
                }
                continue;
            }
            if (k2.position > 1 && k2.node.extraFormCount == 0) {
                k2 = wfinder.matchRange(token, start, start+1);
            }
            if (k2.node.extraForms == null)
                continue;
            found = 0;
            for (int e = 0; e < k2.node.extraFormCount && found < len; e++) {
                String extra = k2.node.extraForms[e];
                int last = c.word.length()-1;
                if (last != -1 && isMarkChar(c.word.charAt(last)) && isTokenChar(extra.charAt(0))) {
                    if (scriptId != 2 || extra.charAt(0) == '/') {
                        out[found++] = (c.word+"M")+extra;
                        if (found == len) {
                            outCount = found;
                            return out;
                        }
                    }
                    out[found++] = c.word+extra;
                    if (found == len) {
                        outCount = found;
                        return out;
                    }
                } else {
                    if (last != -1 && isMarkChar(c.word.charAt(last)) && isCombiningMark(extra.charAt(0))) {
                        StringBuilder s = new StringBuilder();
                        int slot;
                        if (extra.charAt(0)+56 == 61 && extra.length() == 1) {
                            slot = found + 1;
                            out[found] = c.word;
                            if (slot == len) {
                                outCount = slot;
                                return out;
                            }
                        } else {
                            if (extra.charAt(0)+56 != 61 || extra.length() <= 1)
                                s.append("" + (char)(extra.charAt(0)+56));
                            slot = found;
                        }
                        for (int b = 1; b < extra.length(); b++) {
                            s.append(extra.charAt(b));
                        }
                        found = slot + 1;
                        out[slot] = c.word+s.toString();
                        if (found == len) {
                            outCount = found;
                            return out;
                        }
                        continue;
                    }
                    out[found++] = c.word+extra;
                    if (found == len) {
                        outCount = found;
                        return out;
                    }
                }
            }
            break;
        }

        outCount = found;
        return out;
    }

    private String[] spellLettersDictionary(String tok, int count) {
        resultCount = 0;
        splitIndex = 0;
        String[] out = new String[count];
        pending = new WordEntry("", 0, false);
        if ((primaryTrie = dataStore.getMap(2, scriptId)) != null) {
            if ((primaryData = dataStore.getBytes(2, scriptId)) != null) {
                WordMap trie = primaryTrie;
                byte[] data = primaryData;
                String[] valid = new String[count];
                String[] partial = new String[count];
                Stack<Candidate> stack = new Stack<Candidate>();
                Hyphenator hyph = new Hyphenator();
                new CandidateFlag(0, false);
                String token = tok.toLowerCase();
                NodeMatch match = trie.match(token, 0);
                if (match != null) {
                    int p2 = match.position;
                    for (int i = 0; i < count; i++) {
                        valid[i] = null;
                        partial[i] = null;
                    }
                    if (match.node.forms != null) {
                        for (int i = match.node.formCount - 1; i >= 0; i--) {
                            CandidateFlag flag = hyph.matchAt(match.node.forms[i], 0, data);
                            if (flag != null) {
                                stack.push(new Candidate(match.node.forms[i], p2, flag));
                            }
                        }
                    } else {
                        match = trie.matchRange(token, 0, 1);
                        p2 = match.position;
                        if (match.node.forms != null) {
                            for (int i = match.node.formCount - 1; i >= 0; i--) {
                                CandidateFlag flag = hyph.matchAt(match.node.forms[i], 0, data);
                                if (flag != null) {
                                    stack.push(new Candidate(match.node.forms[i], p2, flag));
                                }
                            }
                        }
                    }
                    collect: {
                        if (p2 != token.length()) {
                            Candidate cand = null;
                            int start = 0;
                            int validCount = 0;
                            int partialCount = 0;
                            int total;
                            search: while (true) {
                                if (match.position > 1 && cand != null) {
                                    match = trie.matchRange(token, start, start + 1);
                                } else {
                                    if (stack.empty()) {
                                        if (token.length() > 0 && (token.charAt(token.length() - 1) != 'a'
                                                && token.charAt(token.length() - 1) != 'e'
                                                && token.charAt(token.length() - 1) != 'i'
                                                && token.charAt(token.length() - 1) != 'o'
                                                && token.charAt(token.length() - 1) != 'u'
                                                && token.charAt(token.length() - 1) != 'y'
                                                && (scriptId == 4 || scriptId == 3 || scriptId == 6 || scriptId == 7 || scriptId == 5))) {
                                            // words ending in a consonant: try each result with and without a final halant
                                            out = new String[count];
                                            resultCount = validCount;
                                            int i = 0;
                                            int n = 0;
                                            while (i < resultCount) {
                                                int kind = hyph.classify(valid[i] + 'M', data);
                                                int slot;
                                                if (kind == 1) {
                                                    slot = n + 1;
                                                    out[n] = valid[i];
                                                    if (slot != count) {
                                                        n = slot + 1;
                                                        out[slot] = valid[i] + 'M';
                                                        if (n == count) {
                                                            break;
                                                        }
                                                        i++;
                                                        continue;
                                                    }
                                                } else if (kind == 2) {
                                                    slot = n + 1;
                                                    out[n] = valid[i] + 'M';
                                                    if (slot != count) {
                                                        n = slot + 1;
                                                        out[slot] = valid[i];
                                                        if (n == count) {
                                                            break;
                                                        }
                                                        i++;
                                                        continue;
                                                    }
                                                } else {
                                                    slot = n + 1;
                                                    out[n] = valid[i];
                                                    if (slot != count) {
                                                        n = slot;
                                                        i++;
                                                        continue;
                                                    }
                                                }
                                                n = slot;
                                                break;
                                            }
                                            splitIndex = n;
                                            int j = 0;
                                            while (j < partialCount && n < count) {
                                                int kind = hyph.classify(partial[j] + 'M', data);
                                                int slot;
                                                if (kind == 1) {
                                                    slot = n + 1;
                                                    out[n] = partial[j];
                                                    if (slot != count) {
                                                        n = slot + 1;
                                                        out[slot] = partial[j] + 'M';
                                                        if (n == count) {
                                                            break;
                                                        }
                                                        j++;
                                                        continue;
                                                    }
                                                } else if (kind == 2) {
                                                    slot = n + 1;
                                                    out[n] = partial[j] + 'M';
                                                    if (slot != count) {
                                                        n = slot + 1;
                                                        out[slot] = partial[j];
                                                        if (n == count) {
                                                            break;
                                                        }
                                                        j++;
                                                        continue;
                                                    }
                                                } else {
                                                    slot = n + 1;
                                                    out[n] = partial[j];
                                                    if (slot != count) {
                                                        n = slot;
                                                        j++;
                                                        continue;
                                                    }
                                                }
                                                n = slot;
                                                break;
                                            }
                                            resultCount = n;
                                            break collect;
                                        }
                                        splitIndex = validCount;
                                        total = validCount;
                                        for (int j = 0; total < count && j < partialCount; j++, total++) {
                                            valid[total] = partial[j];
                                        }
                                        break;
                                    }
                                    cand = stack.pop();
                                    start = cand.position;
                                    match = trie.match(token, start);
                                }
                                int step = match.position;
                                if (step + start != token.length()) {
                                    for (int i = match.node.altFormCount - 1; i >= 0; i--) {
                                        String alt = match.node.altForms[i];
                                        int last = cand.text.length() - 1;
                                        if (last != -1 && (isMarkChar(cand.text.charAt(last)) && isTokenChar(alt.charAt(0)))) {
                                            CandidateFlag flag = hyph.matchAt(alt, cand.node.count, data);
                                            if (flag != null) {
                                                stack.push(new Candidate(cand.text + alt, cand.position + step, flag));
                                            }
                                            if (scriptId != 2 || alt.charAt(0) == '/') {
                                                StringBuilder s = new StringBuilder(cand.text).append("M");
                                                CandidateFlag halant = hyph.matchAt("M" + alt, cand.node.count, data);
                                                if (halant != null) {
                                                    stack.push(new Candidate(s + alt, cand.position + step, halant));
                                                } else if (cand.node.valid && pending.weight < cand.position) {
                                                    setPending(cand.text, cand.position, false);
                                                }
                                                StringBuilder s2 = new StringBuilder(cand.text).append("M\f");
                                                CandidateFlag zwnj = hyph.matchAt("M\f" + alt, cand.node.count, data);
                                                if (zwnj != null) {
                                                    stack.push(new Candidate(s2 + alt, cand.position + step, zwnj));
                                                }
                                            }
                                        } else if (last != -1 && isMarkChar(cand.text.charAt(last)) && isCombiningMark(alt.charAt(0))) {
                                            StringBuilder s = new StringBuilder();
                                            boolean cont;
                                            if (alt.charAt(0) + 56 == 61 && alt.length() == 1) {
                                                stack.push(new Candidate(cand.text + ':', cand.position + step, cand.node));
                                                cont = true;
                                            } else {
                                                if (alt.charAt(0) + 56 != 61 || alt.length() <= 1) {
                                                    s.append((char) (alt.charAt(0) + 56));
                                                }
                                                cont = false;
                                            }
                                            for (int b = 1; b < alt.length(); b++) {
                                                s.append(alt.charAt(b));
                                            }
                                            if (!cont) {
                                                CandidateFlag flag = hyph.matchAt(s.toString(), cand.node.count, data);
                                                if (flag != null) {
                                                    stack.push(new Candidate(cand.text + s.toString(), cand.position + step, flag));
                                                    continue;
                                                }
                                                if (cand.node.valid && pending.weight < cand.position) {
                                                    setPending(cand.text, cand.position, false);
                                                }
                                            }
                                        } else {
                                            CandidateFlag flag = hyph.matchAt(alt, cand.node.count, data);
                                            if (flag != null) {
                                                stack.push(new Candidate(cand.text + alt, cand.position + step, flag));
                                            } else if (cand.node.valid && pending.weight < cand.position) {
                                                setPending(cand.text, cand.position, false);
                                            }
                                        }
                                    }
                                } else if (match.node.extraForms != null) {
                                    for (int e = 0; e < match.node.extraFormCount && validCount < count; e++) {
                                        String form = match.node.extraForms[e];
                                        int last = cand.text.length() - 1;
                                        full: {
                                            if (last != -1 && isMarkChar(cand.text.charAt(last)) && isTokenChar(form.charAt(0))) {
                                                if (scriptId != 2 || form.charAt(0) == '/') {
                                                    StringBuilder s = new StringBuilder(cand.text);
                                                    s.append("M");
                                                    CandidateFlag halant = hyph.matchAt("M" + form, cand.node.count, data);
                                                    if (halant != null) {
                                                        if (halant.valid) {
                                                            total = validCount + 1;
                                                            valid[validCount] = s + form;
                                                            if (total == count) {
                                                                break full;
                                                            }
                                                            validCount = total;
                                                        } else if (partialCount < count) {
                                                            partial[partialCount] = s + form;
                                                            partialCount++;
                                                        }
                                                    } else if (cand.node.valid && pending.weight < cand.position) {
                                                        setPending(cand.text, cand.position, false);
                                                    }
                                                    StringBuilder s2 = new StringBuilder(cand.text);
                                                    s2.append("M\f");
                                                    CandidateFlag zwnj = hyph.matchAt("M\f" + form, cand.node.count, data);
                                                    if (zwnj != null) {
                                                        if (zwnj.valid) {
                                                            total = validCount + 1;
                                                            valid[validCount] = s2 + form;
                                                            if (total == count) {
                                                                break full;
                                                            }
                                                            validCount = total;
                                                        } else if (partialCount < count) {
                                                            partial[partialCount] = s2 + form;
                                                            partialCount++;
                                                        }
                                                    } else if (cand.node.valid && pending.weight < cand.position) {
                                                        setPending(cand.text, cand.position, false);
                                                    }
                                                }
                                                CandidateFlag flag = hyph.matchAt(form, cand.node.count, data);
                                                if (flag == null) {
                                                    if (cand.node.valid && pending.weight < cand.position) {
                                                        setPending(cand.text, cand.position, false);
                                                    }
                                                    continue;
                                                }
                                                if (!flag.valid) {
                                                    if (partialCount < count) {
                                                        partial[partialCount] = cand.text + form;
                                                        partialCount++;
                                                    }
                                                    continue;
                                                }
                                                total = validCount + 1;
                                                valid[validCount] = cand.text + form;
                                                if (total != count) {
                                                    validCount = total;
                                                    continue;
                                                }
                                            } else if (last != -1 && isMarkChar(cand.text.charAt(last)) && isCombiningMark(form.charAt(0))) {
                                                StringBuilder s = new StringBuilder();
                                                int partialNext;
                                                if (form.charAt(0) + 56 == 61 && form.length() == 1) {
                                                    if (cand.node.valid) {
                                                        total = validCount + 1;
                                                        valid[validCount] = cand.text;
                                                        if (total == count) {
                                                            break full;
                                                        }
                                                        partialNext = partialCount;
                                                    } else if (partialCount < count) {
                                                        partial[partialCount] = cand.text;
                                                        partialNext = partialCount + 1;
                                                        total = validCount;
                                                    } else {
                                                        total = validCount;
                                                        partialNext = partialCount;
                                                    }
                                                } else {
                                                    if (form.charAt(0) + 56 != 61 || form.length() <= 1) {
                                                        s.append((char) (form.charAt(0) + 56));
                                                    }
                                                    total = validCount;
                                                    partialNext = partialCount;
                                                }
                                                for (int b = 1; b < form.length(); b++) {
                                                    s.append(form.charAt(b));
                                                }
                                                CandidateFlag flag = hyph.matchAt(s.toString(), cand.node.count, data);
                                                if (flag == null) {
                                                    if (cand.node.valid && pending.weight < cand.position) {
                                                        setPending(cand.text, cand.position, false);
                                                    }
                                                    validCount = total;
                                                    partialCount = partialNext;
                                                    continue;
                                                }
                                                if (!flag.valid) {
                                                    if (partialNext < count) {
                                                        partialCount = partialNext + 1;
                                                        partial[partialNext] = cand.text + s.toString();
                                                        validCount = total;
                                                        continue;
                                                    }
                                                    validCount = total;
                                                    partialCount = partialNext;
                                                    continue;
                                                }
                                                validCount = total + 1;
                                                valid[total] = cand.text + s.toString();
                                                if (validCount != count) {
                                                    partialCount = partialNext;
                                                    continue;
                                                }
                                                total = validCount;
                                            } else {
                                                CandidateFlag flag = hyph.matchAt(form, cand.node.count, data);
                                                if (flag == null) {
                                                    if (cand.node.valid && pending.weight < cand.position) {
                                                        setPending(cand.text, cand.position, false);
                                                    }
                                                    continue;
                                                }
                                                if (!flag.valid) {
                                                    if (partialCount < count) {
                                                        partial[partialCount] = cand.text + form;
                                                        partialCount++;
                                                    }
                                                    continue;
                                                }
                                                total = validCount + 1;
                                                valid[validCount] = cand.text + form;
                                                if (total != count) {
                                                    validCount = total;
                                                    continue;
                                                }
                                            }
                                        }
                                        break search;
                                    }
                                }
                            }
                            resultCount = total;
                        } else {
                            int n;
                            for (n = 0; !stack.empty() && n < count; n++) {
                                valid[n] = stack.pop().text;
                            }
                            resultCount = n;
                        }
                        out = valid;
                    }
                } else {
                    out = null;
                }
            }
        }
        String[] expanded;
        if (resultCount != 0) {
            if (resultCount == 1) {
                expanded = expandCandidates(out, 10);
            } else if (resultCount == 2) {
                expanded = expandCandidates(out, 5);
            } else if (resultCount == 3) {
                expanded = expandCandidates(out, 4);
            } else if (resultCount == 4) {
                expanded = expandCandidates(out, 3);
            } else {
                expanded = expandCandidates(out, 2);
            }
        } else {
            expanded = null;
        }
        String suffixed = null;
        if (splitIndex == 0 && scriptId == 9 && resultCount < count - 1 && pending.word.length() > 0
                && pending.weight + 5 > tok.length() && pending.weight < tok.length()) {
            String rest = tok.substring(pending.weight, tok.length());
            StringBuilder s;
            if (rest.compareTo("ok") == 0 || rest.compareTo("ak") == 0 || rest.compareTo("k") == 0) {
                s = new StringBuilder(pending.word);
                s.append((char) 21);
                suffixed = s.toString();
            } else if (rest.compareTo("or") == 0 || rest.compareTo("ar") == 0 || rest.compareTo("r") == 0) {
                s = new StringBuilder(pending.word);
                s.append((char) 112);
                suffixed = s.toString();
            } else if (rest.compareTo("loi") == 0 || rest.compareTo("oloi") == 0 || rest.compareTo("aloi") == 0) {
                s = new StringBuilder(pending.word);
                s.append('2');
                s.append((char) 72);
                suffixed = s.toString();
            } else if (rest.compareTo("e") == 0) {
                s = new StringBuilder(pending.word);
                if (!isMarkChar(pending.word.charAt(pending.word.length() - 1))) {
                    s.append((char) 15);
                } else {
                    s.append('G');
                }
                suffixed = s.toString();
            } else if (rest.compareTo("ye") == 0) {
                s = new StringBuilder(pending.word);
                s.append('_');
                s.append('G');
                suffixed = s.toString();
            }
            if (suffixed != null) {
                for (int i = resultCount - 1; i >= splitIndex; i--) {
                    out[i + 1] = out[i];
                }
                out[splitIndex] = suffixed;
                resultCount++;
            }
        }
        if (resultCount == 0) {
            return out;
        }
        if (out != null && expanded != null) {
            String[] merged = new String[count];
            int i = 0;
            int n = 0;
            while (i < resultCount && out[i] != null) {
                merged[n] = out[i];
                i++;
                n++;
            }
            for (int from = 0; from < expanded.length && n < count; from++, n++) {
                merged[n] = expanded[from];
            }
            return merged;
        }
        return out;
    }

    private static int scriptIndex(int script) {
        switch (script) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 6;
            case 6:
                return 5;
            case 8:
                return 7;
            case 9:
                return 8;
            case 10:
                return 10;
            default:
                return 0;
        }
    }

    private String mapToScript(String cand) {
        if (cand == null) {
            System.out.println("Error = "+cand);
            return cand;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < cand.length(); i++) {
            if (cand.charAt(i) != ':') {
                out.append(cand.charAt(i) == 12? (char)(0x200c) : (cand.charAt(i) == 13 && (scriptId == 7 || scriptId == 3)) ? (char)(0x200d) : (char)((scriptId == 9 && cand.charAt(i) == 'q' && i > 1 && cand.charAt(i-1) == 'M')? baseChar + 44 : (cand.charAt(i)+baseChar)));
            }
        }
        return out.toString();
    }

    private static boolean isCombiningMark(char hchar) {
        hchar = (char)(hchar&0x7f);
        return ((hchar >= 5) && (hchar <= 20));
    }

    private String[] lookupDictionary(String tok, int match) {
        int count = 0;
        resultCount = 0;
        if ((secondaryTrie = dataStore.getMap(1, scriptId)) != null) {
            if ((secondaryData = dataStore.getBytes(1, scriptId)) != null) {
                WordMap trie = secondaryTrie;
                byte[] data = secondaryData;
                String[] out = new String[match];
                Stack<Candidate> stack = new Stack<Candidate>();
                Hyphenator hyph = new Hyphenator();
                new CandidateFlag(0, false);
                String smallToken = tok.toLowerCase();
                NodeMatch k1 = trie.match(smallToken, 0);
                if (k1 == null)
                    return null;
                int p2 = k1.position;
                for (int i = 0; i < match; i++)
                    out[i] = null;

                if (k1.node.forms != null) {
                    for (int i = k1.node.formCount - 1; i >= 0; i--) {
                        CandidateFlag n = hyph.matchAt(k1.node.forms[i], 0, data);
                        if (n != null) {
                            stack.push(new Candidate(k1.node.forms[i], p2, n));
                        }
                    }
                } else {
                    for (int i = k1.node.altFormCount - 1; i >= 0; i--) {
                        CandidateFlag n = hyph.matchAt(k1.node.altForms[i], 0, data);
                        if (n != null)
                            stack.push(new Candidate(k1.node.altForms[i], p2, n));
                    }
                }

                if (p2 == smallToken.length()) {
                    for (; !stack.empty() && count < match; count++) {
                        out[count] = stack.pop().text;
                    }
                    resultCount = count;
                    return out;
                }
                int found = 0;
                while (!stack.empty()) {
                    Candidate p = stack.pop();
                    int start = p.position;
                    NodeMatch k2 = trie.match(smallToken, start);
                    int step = k2.position;
                    int end = step + start;
                    String smallToked = smallToken.substring(start, end);
                    // Bengali/Assamese pieces spelled with "v" are written with '-' in place of '5'
                    boolean hyphenV = (scriptId == 8 || scriptId == 9) && smallToked.contains("v");
                    if (end != smallToken.length()) {
                        for (int i = k2.node.altFormCount - 1; i >= 0; i--) {
                            String alt = k2.node.altForms[i];
                            int last = p.text.length() - 1;
                            Candidate next;
                            if (last == -1 || !isMarkChar(p.text.charAt(last)) || !isTokenChar(alt.charAt(0))) {
                                if (last == -1 || !isMarkChar(p.text.charAt(last)) || !isCombiningMark(alt.charAt(0))) {
                                    CandidateFlag n = hyph.matchAt(alt, p.node.count, data);
                                    if (n != null) {
                                        stack.push(hyphenV
                                                ? new Candidate(p.text + alt.replace('5', '-'), p.position + step, n)
                                                : new Candidate(p.text + alt, p.position + step, n));
                                        continue;
                                    }
                                    if (p.node.valid && pending.weight < p.position) {
                                        setPending(p.text, p.position, false);
                                    }
                                    continue;
                                }
                                StringBuilder s1 = new StringBuilder();
                                boolean cont;
                                if (alt.charAt(0) + 56 == 61 && alt.length() == 1) {
                                    String marked = (scriptId == 9 || scriptId == 8)
                                            && (smallToked.startsWith("e") || smallToked.startsWith("u") || smallToked.startsWith("i"))
                                            ? p.text + '>' : p.text + ':';
                                    stack.push(new Candidate(marked, p.position + step, p.node));
                                    cont = true;
                                } else {
                                    if (alt.charAt(0) + 56 == 61 && alt.length() > 1) {
                                        if ((scriptId == 9 || scriptId == 8)
                                                && (smallToked.startsWith("e") || smallToked.startsWith("u") || smallToked.startsWith("i"))) {
                                            s1.append('>');
                                        }
                                    } else {
                                        s1.append((char) (alt.charAt(0) + 56));
                                    }
                                    cont = false;
                                }
                                for (int b = 1; b < alt.length(); b++) {
                                    s1.append(alt.charAt(b));
                                }
                                if (cont) {
                                    continue;
                                }
                                CandidateFlag n = hyph.matchAt(s1.toString(), p.node.count, data);
                                if (hyphenV) {
                                    s1 = new StringBuilder(s1.toString().replace('5', '-'));
                                }
                                if (n == null) {
                                    if (p.node.valid && pending.weight < p.position) {
                                        setPending(p.text, p.position, false);
                                    }
                                    continue;
                                }
                                next = new Candidate(p.text + s1.toString(), p.position + step, n);
                            } else {
                                CandidateFlag n = hyph.matchAt(alt, p.node.count, data);
                                if (n != null) {
                                    if (hyphenV)
                                        stack.push(new Candidate(p.text + alt.replace('5', '-'), p.position + step, n));
                                    else
                                        stack.push(new Candidate(p.text + alt, p.position + step, n));
                                }
                                StringBuilder s1 = new StringBuilder(p.text);
                                s1.append("M");
                                CandidateFlag halant = hyph.matchAt("M" + alt, p.node.count, data);
                                if (halant != null) {
                                    stack.push(hyphenV
                                            ? new Candidate(s1 + alt.replace('5', '-'), p.position + step, halant)
                                            : new Candidate(s1 + alt, p.position + step, halant));
                                } else if (p.node.valid && pending.weight < p.position) {
                                    setPending(p.text, p.position, false);
                                }
                                StringBuilder s2 = new StringBuilder(p.text);
                                s2.append("M\f");
                                CandidateFlag zwnj = hyph.matchAt("M\f" + alt, p.node.count, data);
                                if (zwnj == null) {
                                    continue;
                                }
                                next = hyphenV
                                        ? new Candidate(s2 + alt.replace('5', '-'), p.position + step, zwnj)
                                        : new Candidate(s2 + alt, p.position + step, zwnj);
                            }
                            stack.push(next);
                        }
                    } else {
                        String[] s2s;
                        byte counter;
                        if (k2.node.extraFormCount != 0) {
                            s2s = k2.node.extraForms;
                            counter = k2.node.extraFormCount;
                        } else {
                            s2s = k2.node.altForms;
                            counter = k2.node.altFormCount;
                        }
                        if (k2.node.extraForms != null) {
                            for (int i = 0; i < counter && found < match; i++) {
                                int last = p.text.length() - 1;
                                if (last != -1 && isMarkChar(p.text.charAt(last)) && isTokenChar(s2s[i].charAt(0))) {
                                    StringBuilder s1 = new StringBuilder(p.text);
                                    s1.append('M');
                                    CandidateFlag halant = hyph.matchAt(String.valueOf('M') + s2s[i], p.node.count, data);
                                    if (halant != null && halant.valid) {
                                        if (hyphenV)
                                            out[found] = s1 + s2s[i].replace('5', '-');
                                        else
                                            out[found] = s1 + s2s[i];
                                        found++;
                                        if (found == match) {
                                            resultCount = found;
                                            return out;
                                        }
                                    } else if (p.node.valid && pending.weight < p.position) {
                                        setPending(p.text, p.position, false);
                                    }
                                    CandidateFlag n = hyph.matchAt(s2s[i], p.node.count, data);
                                    if (n != null && n.valid) {
                                        if (hyphenV)
                                            out[found] = p.text + s2s[i].replace('5', '-');
                                        else
                                            out[found] = p.text + s2s[i];
                                        found++;
                                        if (found == match) {
                                            resultCount = found;
                                            return out;
                                        }
                                    } else if (p.node.valid && pending.weight < p.position) {
                                        setPending(p.text, p.position, false);
                                    }
                                    StringBuilder s1a = new StringBuilder(p.text);
                                    s1a.append((char) 89);
                                    CandidateFlag marked = hyph.matchAt(String.valueOf((char) 89) + s2s[i], p.node.count, data);
                                    if (marked != null && marked.valid) {
                                        if (hyphenV)
                                            out[found] = s1a + s2s[i].replace('5', '-');
                                        else
                                            out[found] = s1a + s2s[i];
                                        found++;
                                        if (found == match) {
                                            resultCount = found;
                                            return out;
                                        }
                                    }
                                } else if (last != -1 && isMarkChar(p.text.charAt(last)) && isCombiningMark(s2s[i].charAt(0))) {
                                    StringBuilder s1 = new StringBuilder();
                                    int slot;
                                    if (s2s[i].charAt(0) + 56 == 61 && s2s[i].length() == 1) {
                                        if (p.node.valid) {
                                            slot = found + 1;
                                            out[found] = p.text;
                                            if (slot == match) {
                                                resultCount = slot;
                                                return out;
                                            }
                                        } else {
                                            slot = found;
                                        }
                                    } else {
                                        if (s2s[i].charAt(0) + 56 != 61 || s2s[i].length() <= 1)
                                            s1.append((char) (s2s[i].charAt(0) + 56));
                                        slot = found;
                                    }
                                    for (int b = 1; b < s2s[i].length(); b++) {
                                        s1.append(s2s[i].charAt(b));
                                    }
                                    if (hyphenV)
                                        s1 = new StringBuilder(s1.toString().replace('5', '-'));
                                    CandidateFlag n = hyph.matchAt(s1.toString(), p.node.count, data);
                                    if (n != null && n.valid) {
                                        found = slot + 1;
                                        out[slot] = p.text + s1.toString();
                                        if (found == match) {
                                            resultCount = found;
                                            return out;
                                        }
                                    } else {
                                        if (p.node.valid && pending.weight < p.position) {
                                            setPending(p.text, p.position, false);
                                        }
                                        found = slot;
                                    }
                                } else {
                                    CandidateFlag n = hyph.matchAt(s2s[i], p.node.count, data);
                                    if (n != null && n.valid) {
                                        if (hyphenV)
                                            out[found] = p.text + s2s[i].replace('5', '-');
                                        else
                                            out[found] = p.text + s2s[i];
                                        found++;
                                        if (found == match) {
                                            resultCount = found;
                                            return out;
                                        }
                                    } else if (p.node.valid && pending.weight < p.position) {
                                        setPending(p.text, p.position, false);
                                    }
                                }
                            }
                        }
                    }
                }
                resultCount = found;
                return out;
            }
        }
        return null;
    }

    private static boolean isVowelSign(char hchar) {
        hchar = (char)(hchar&0x7f);
        return ((hchar >= 62) && (hchar <= 76));
    }

    /**
     * Derives Tokens.
     * @param tok String to be transliterated.
     * @param match Number of Candidates.
     * @param resultType script to transliterate into.
     * @return the list of transliterated candidates
     */
    protected final String [] suggest(String tok, int match, int resultType) {
        String stem = tok;
        if (tok.length()==0)
            return null;
        resultCount = 0;
        if (resultType != scriptId) {
            setScript(resultType);
        }
        HashMap<Integer, String> result = new HashMap<Integer, String>();
        String [] out = new String[match];
        for (int n1 = 0; n1 < match; n1++) {
            out[n1] = "";
        }
        String xyz;
        int n;
        boolean pass2;
        DictionaryCache tempCache = DictionaryCache.getInstance(context);
        if (tempCache != null && ((xyz = tempCache.lookup(tok, resultType)) != null) && !result.containsValue(xyz)) {
            result.put(0, xyz);
            TranslitEngine.language = "FROM CACHE";
            n = 1;
            pass2 = true;
        } else {
            n = 0;
            pass2 = false;
        }

        if (tok.length() == 1 && tok.toLowerCase().charAt(0) >= 'a' && tok.toLowerCase().charAt(0) <= 'z') {
            xyz = new String(ScriptCharTable.scriptTable[scriptId][tok.toLowerCase().charAt(0) - 'a']);
            if (!result.containsValue(xyz)) {
                result.put(n, xyz);
                TranslitEngine.language = "Singla Character";
                n++;
            }
        }

        if (n < match) {
            xyz = spellLetters(tok);
            if (xyz != null && !result.containsValue(xyz)) {
                result.put(n, xyz);
                TranslitEngine.language = "Abbreviation";
                n++;
                pass2 = true;
            }
        }

        if (n < match) { 														/* Language Exception */
            if ((xyz = lookupException(tok.toLowerCase())) != null) {
                xyz = transliterate(xyz, tok);
                if (!result.containsValue(xyz)) {
                    result.put(n, xyz);
                    if (!pass2) {
                        TranslitEngine.language = "Language Exception";
                        pass2 = true;
                    }
                    n++;
                }
            }
        }
        if (n < match) {														/* English Exception */
            String lower = tok.toLowerCase();
            if ((scratch = dataStore.getTrie(1, scriptId)) != null) {
                xyz = scratch.lookup(lower);
            } else {
                xyz = null;
            }
            if (xyz != null) {
                xyz = transliterate(xyz, tok);
                if (!result.containsValue(xyz)) {
                    result.put(n, xyz);
                    if (!pass2) {
                        TranslitEngine.language = "English Exception";
                        pass2 = true;
                    }
                    n++;
                }
            }
        }

        if (n < match) { 														/* Language Dictionary */
            out = spellLettersDictionary(tok, match-n);
            for (int j = 0; out != null && j < out.length && out[j] != null && n < match; j++) {
                xyz = mapToScript(out[j]);
                if (!result.containsValue(xyz)) {
                    result.put(n, xyz);
                    if (j == 0 && !pass2) {
                        TranslitEngine.language = "Language Dictionary";
                        pass2 = true;
                    }
                    n++;
                }
            }
        }

        if (n < match) { 														/* English Dictionary */
            out = lookupDictionary(tok, match-n);
            for (int j = 0; out != null && j < resultCount && n < match; j++) {
                xyz = transliterate(out[j], tok);
                if (!result.containsValue(xyz)) {
                    result.put(n, xyz);
                    if (j == 0 && !pass2) {
                        TranslitEngine.language = "English Dictionary";
                        pass2 = true;
                    }
                    n++;
                }
            }
        }

        if (n < match) {													    /* Plural[English] */
            suffixRule = 0;
            rules: {
                if (tok.length() >= 5) {
                    if (tok.substring(tok.length()-3, tok.length()).equalsIgnoreCase("ies")) {		/* plural-ies */
                        stem = tok.substring(0, tok.length()-3)+"y";
                        suffixRule = 2;
                        break rules;
                    }
                    if (tok.substring(tok.length()-3, tok.length()).equalsIgnoreCase("oes")) {	/* plural-oes */
                        stem = tok.substring(0, tok.length()-2);
                        suffixRule = 3;
                        break rules;
                    }
                }
                noStem: {
                    notPlural: {
                        if (tok.length() >= 3) {
                            if (tok.substring(tok.length()-2, tok.length()).equalsIgnoreCase("es")) {	/* plural-es */
                                if (tok.substring(0, tok.length()-2).endsWith("ch") || tok.substring(0, tok.length()-2).endsWith("x") || tok.substring(0, tok.length()-2).endsWith("s")) {
                                    stem = tok.substring(0, tok.length()-2);
                                    suffixRule = 4;
                                    break rules;
                                }
                            } else {
                                if (!tok.substring(tok.length()-1, tok.length()).equalsIgnoreCase("s")) {
                                    break notPlural;
                                }
                                if (tok.charAt(tok.length()-2) == 's') {
                                    break noStem;
                                }
                            }
                            /* plural-s */
                            stem = tok.substring(0, tok.length()-1);
                            suffixRule = 5;
                            break rules;
                        }
                    }
                    if (tok.length() < 5 || !tok.substring(tok.length()-3, tok.length()).equalsIgnoreCase("ily")) {
                        if (tok.length() >= 6 && tok.substring(tok.length()-4, tok.length()).equalsIgnoreCase("ally")) {	/* adjective-ally */
                            stem = tok.substring(0, tok.length()-2);
                            suffixRule = 6;
                        } else if (tok.length() >= 4) {
                            if (tok.substring(tok.length()-2, tok.length()).equalsIgnoreCase("ly")) {	/* adjective-ly */
                                stem = tok.substring(0, tok.length()-2);
                                suffixRule = 7;
                            } else if (tok.substring(tok.length()-2, tok.length()).equalsIgnoreCase("ed")) {	/* verb-ed */
                                if (tok.charAt(tok.length()-3) == 'i') {
                                    stem = tok.substring(0, tok.length()-3)+"y";
                                } else if (tok.charAt(tok.length()-3) == tok.charAt(tok.length()-4)) {
                                    stem = tok.substring(0, tok.length()-3);
                                } else {
                                    stem = tok.substring(0, tok.length()-1);
                                }
                                suffixRule = 8;
                            }
                        }
                    }
                }
            }
            if ((xyz = lookupException(stem.toLowerCase())) != null) {
                StringBuilder s = new StringBuilder(xyz);
                if(suffixRule == 8) {													/* verb-ed */
                    if (s.charAt(s.length()-1) == 33 || s.charAt(s.length()-1) == 38)
                        s.append('G');
                    else if (s.charAt(s.length()-1) > 20 && (s.charAt(s.length()-1) < 58 || s.charAt(s.length()-1) > 87))
                        s.append('M');
                    s.append('!');
                }
                if(suffixRule == 7) {													/* adjective-ly */
                    if (s.charAt(s.length()-1) == 50)
                        s.append('M');
                    s.append('2');
                    s.append('@');
                }
                if(suffixRule == 6) {													/* adjective-ally */
                    s.append('@');
                }
                if(suffixRule == 5) {													/* plural-s */
                    if (s.charAt(s.length()-1) > 20 && (s.charAt(s.length()-1) < 58 || s.charAt(s.length()-1) > 87)) {
                        if (s.charAt(s.length()-1) == 56)
                            s.append('G');
                        else
                            s.append('M');
                    }
                    s.append('8');
                }
                if(suffixRule == 4) {													/* add es */
                    s.append('G');
                    s.append('8');
                }
                if(suffixRule == 3) {													/* plural-oes */
                    s.append('8');
                }
                if(suffixRule == 2) {													/* plural-ies */
                    s.append('8');
                }
                xyz = transliterate(s.toString(), stem);
                if (!result.containsValue(xyz)) {
                    result.put(n, xyz);
                    n++;
                }
            }
            out = lookupDictionary(stem, match-n);
            for (int j = 0; out != null && j < resultCount && n < match; j++) {
                StringBuilder s = new StringBuilder(out[j]);
                if(suffixRule == 8) {				/* verb-ed*/
                    if (s.charAt(s.length()-1) == 33 || s.charAt(s.length()-1) == 38)
                        s.append('G');
                    else if (s.charAt(s.length()-1) > 20 && (s.charAt(s.length()-1) < 58 || s.charAt(s.length()-1) > 87))
                        s.append('M');
                    s.append('!');
                }
                if(suffixRule == 7) {				/* adjective-ly */
                    if (s.charAt(s.length()-1) == 50)
                        s.append('M');
                    s.append('2');
                    s.append('@');
                }
                if(suffixRule == 6) {				/* adjective-ally */
                    s.append('@');
                }
                if(suffixRule == 5) {				/* plural-s */
                    if (s.charAt(s.length()-1) > 20 && (s.charAt(s.length()-1) < 58 || s.charAt(s.length()-1) > 87)) {
                        if (s.charAt(s.length()-1) == 56)
                            s.append('G');
                        else
                            s.append('M');
                    }
                    s.append('8');
                }
                if(suffixRule == 4) {				/* add es */
                    s.append('G');
                    s.append('8');
                }
                if(suffixRule == 3) {				/* plural-oes */
                    s.append('8');
                }
                if(suffixRule == 2) {				/* plural-ies */
                    s.append('8');
                }
                xyz = transliterate(s.toString(), stem);
                if (!result.containsValue(xyz)) {
                    result.put(n, xyz);
                    n++;
                }
            }
        }

        if (n < match && tok.length() < 13) {	/* Language - bruteForce */
            WordMap wfinder = dataStore.getMap(2, scriptId);
            if (wfinder != null) {
                out = collectCandidates(wfinder, tok, match-n);
            } else {
                out = null;
            }
            for (int i = 0; out != null && i < outCount && i < match && n < match; i++) {
                if ((tok.length() > 0) && (tok.charAt(tok.length() - 1) != 'a') && (tok.charAt(tok.length() - 1) != 'e') && (tok.charAt(tok.length() - 1) != 'i') && (tok.charAt(tok.length() - 1) != 'o') && (tok.charAt(tok.length() - 1) != 'u') && (tok.charAt(tok.length() - 1) != 'y') && (scriptId == 4 || scriptId == 3 || scriptId == 6 || scriptId == 7 || scriptId == 5))
                    xyz = applyFinalMarks(out[i], tok, true);
                else
                    xyz = applyFinalMarks(out[i], tok, false);
                if (!result.containsValue(xyz)) {
                    result.put(n, xyz);
                    if (!pass2)
                        TranslitEngine.language = "Manual Mapping";
                    n++;
                }
            }
        }
        if (n < match) {	/* Language - bruteForce */
            WordMap wfinder = dataStore.getMap(2, scriptId);
            if (wfinder != null) {
                out = collectCandidatesPlain(wfinder, tok, match-n);
            } else {
                out = null;
            }
            for (int i = 0; out != null && i < outCount && i < match && n < match; i++) {
                if ((tok.length() > 0) && (tok.charAt(tok.length() - 1) != 'a') && (tok.charAt(tok.length() - 1) != 'e') && (tok.charAt(tok.length() - 1) != 'i') && (tok.charAt(tok.length() - 1) != 'o') && (tok.charAt(tok.length() - 1) != 'u') && (tok.charAt(tok.length() - 1) != 'y') && (scriptId == 4 || scriptId == 3 || scriptId == 6 || scriptId == 7 || scriptId == 5))
                    xyz = applyFinalMarks(out[i], tok, true);
                else
                    xyz = applyFinalMarks(out[i], tok, false);
                if (!result.containsValue(xyz)) {
                    result.put(n, xyz);
                    if (!pass2)
                        TranslitEngine.language = "Manual Mapping";
                    n++;
                }
            }
        }
        return valuesArray(result);
    }

    protected final String [] expandCandidates(String[] res, int candCount) {
        int i2 = 0;
        byte data[] = dataStore.getBytes(2, scriptId);

        if (data == null) {
            return null;
        }
        Hyphenator hyph = new Hyphenator();
        String[] s = new String[res.length*candCount];

        for (String r : res) {
            if (r != null) {
                String[] temp = hyph.hyphenate(r, candCount, data);
                if (temp != null) {
                    for (int j2 = 0; j2 < temp.length && temp[j2] != null; i2++, j2++)
                        s[i2] = temp[j2];
                }
            }
        }
        if (i2 == 0)
            return null;

        String[] out = new String[i2];
        System.arraycopy(s, 0, out, 0, i2);

        return out;
    }

    protected final String [] suggestPlain(String tok, int match, int resultType) {
        if (scriptId != resultType) {
            setScript(resultType);
        }
        byte data[] = dataStore.getBytes(2, scriptId);

        if (data == null) {
            return null;
        }
        Hyphenator hyph = new Hyphenator();
        String thisToken = "";
        for (int pos = 0; pos < tok.length(); pos++) {
            thisToken+= (char)(tok.charAt(pos) & 0x7f);
        }
        String[] s = hyph.hyphenate(thisToken, match, data);
        if (s == null) {
            return null;
        }
        String[] out = new String[s.length];
        for (int i2 = 0; i2 < s.length; i2++) {
            out[i2] = mapToScript(s[i2]);
        }
        return out;
    }
}
