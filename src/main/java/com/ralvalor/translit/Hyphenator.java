package com.ralvalor.translit;

import java.io.IOException;
import java.io.InputStream;

final class Hyphenator {

    // Trie node layout: child count, one byte per child (negative = the child
    // ends a word and its character is value + 128), then the child subtrees.
    private static byte[] trieData;

    private char[][][] variantPairs;

    // Returns the offset just past the subtree stored at iDataPos.
    private int skipNode(int iDataPos) {
        if (iDataPos < trieData.length) {
            int iChildren = trieData[iDataPos];
            int iBasePos = iDataPos + iChildren + 1;
            for (int i = 0; i < iChildren; ++i) {
                iBasePos = skipNode(iBasePos);
            }
            return iBasePos;
        } else {
            return iDataPos;
        }
    }

    private int skipSiblings(int iSiblings, int iFirstSiblingPos) {
        int iDataPos = iFirstSiblingPos;
        for (int i = 0; i < iSiblings; ++i) {
            iDataPos = skipNode(iDataPos);
        }
        return iDataPos;
    }

    private void collectHyphenations(String s, int iDataPos,
            int iSiblingIndex, ResultBuffer results) {
        int iBasePos = skipSiblings(iSiblingIndex, iDataPos + 1
                + trieData[iDataPos]);
        collectWords(s, iBasePos, results);
    }

    private void collectWords(String s, int iDataPos, ResultBuffer results) {
        int iChildren = trieData[iDataPos];
        for (int i = 0; i < iChildren && results.size < results.limit; i++) {
            int iBasePos = skipSiblings(i, iDataPos + iChildren + 1);
            if (trieData[iDataPos + i + 1] < 0 && trieData[iBasePos] == 0) {
                results.words[(results.size++)] = (s + (char) (trieData[(iDataPos + i + 1)] + 128));
            } else if (trieData[(iDataPos + i + 1)] < 0
                    && trieData[iBasePos] != 0) {
                results.words[(results.size++)] = (s + (char) (trieData[(iDataPos + i + 1)] + 128));
                collectWords(results.words[(results.size - 1)], iBasePos, results);
            } else {
                collectWords(s + (char) trieData[(iDataPos + i + 1)], iBasePos, results);
            }
        }
    }

    static byte[] readAll(InputStream is) {
        int available;
        try {
            available = is.available();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        byte[] buffer = new byte[Math.max(available, 8192)];
        byte[] buffer1 = new byte[available];
        int offset = 0;
        while (true) {
            try {
                int bytesRead = is.read(buffer, 0, buffer.length);
                if (bytesRead <= 0) {
                    break;
                }
                if (buffer1.length < offset + bytesRead) {
                    int growBy = offset + bytesRead - buffer1.length;
                    byte[] wordBuffer2 = new byte[buffer1.length];
                    System.arraycopy(buffer1, 0, wordBuffer2, 0,
                            wordBuffer2.length);
                    buffer1 = new byte[wordBuffer2.length
                            + growBy];
                    System.arraycopy(wordBuffer2, 0, buffer1, 0,
                            wordBuffer2.length);
                }
                System.arraycopy(buffer, 0, buffer1,
                        offset, bytesRead);
                offset += bytesRead;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        return buffer1;
    }

    // 0 = no match, 1 = prefix of a word, 2 = complete word.
    final int classify(String s, byte[] b) {
        CandidateFlag cf = new CandidateFlag(0, false);
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ':') {
                cf = matchAt(s.charAt(i) + "", cf.count, b);
                if (cf == null)
                    break;
            }
        }
        if (cf == null)
            return 0;
        return cf.valid == true ? 2 : 1;
    }

    // Walks the trie from iDataPos along the bytes of s; returns the position
    // reached and whether the last byte ends a word, or null if s does not match.
    final CandidateFlag matchAt(String s, int iDataPos, byte[] b) {
        trieData = null;
        trieData = b;
        int wordPos = 0;
        byte iChildren = 0;
        int iSibling = 0;
        boolean found = false;
        boolean cand = false;
        byte[] bytePattern = s.getBytes();
        while (wordPos < bytePattern.length && iDataPos < trieData.length) {
            iChildren = trieData[iDataPos++];
            boolean matched = false;
            for (iSibling = 0; iSibling < iChildren; ++iSibling) {
                if (iDataPos < trieData.length
                        && (trieData[iDataPos] == bytePattern[wordPos] || (trieData[iDataPos] < 0 && (trieData[iDataPos]
                                + 128 == bytePattern[wordPos])))) {
                    ++wordPos;
                    if (wordPos < bytePattern.length)
                        iDataPos = skipSiblings(iSibling, iDataPos
                                + (iChildren - iSibling));
                    else {
                        if ((trieData[iDataPos] + 128 == bytePattern[wordPos - 1])
                                && wordPos == bytePattern.length) {
                            iDataPos = skipSiblings(iSibling, iDataPos
                                    + (iChildren - iSibling));
                            found = true;
                            cand = true;
                        } else if ((trieData[iDataPos] == bytePattern[wordPos - 1])
                                && wordPos == bytePattern.length) {
                            iDataPos = skipSiblings(iSibling, iDataPos
                                    + (iChildren - iSibling));
                            found = true;
                            cand = false;
                        }
                    }
                    matched = true;
                    break;
                } else if (iDataPos < trieData.length)
                    ++iDataPos;
                else
                    break;
            }
            if (iSibling >= iChildren && !matched
                    && wordPos < bytePattern.length) {
                return null;
            }
            if (found) {
                return new CandidateFlag(iDataPos, cand);
            }
        }
        return null;
    }

    final String[] hyphenate(String s, int iMaxSize, byte[] b) {
        trieData = null;
        trieData = b;
        ResultBuffer results = new ResultBuffer(iMaxSize);
        int iBasePos;
        CandidateFlag cf = new CandidateFlag(0, false);
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ':') {
                cf = matchAt(s.charAt(i) + "", cf.count, b);
                if (cf == null) {
                    cf = null;
                    break;
                }
            }
        }
        if (cf == null || trieData[cf.count] == 0)
            return null;
        int iChildren = trieData[cf.count];
        String[] wordPrefixes = new String[iChildren];
        for (int i = 0; i < iChildren; ++i) {
            wordPrefixes[i] = s;
        }
        for (int i = 0; i < iChildren && results.size < iMaxSize; i++) {
            if (trieData[(cf.count + i + 1)] < 0) {
                iBasePos = skipSiblings(i, cf.count + iChildren + 1);
                if (trieData[iBasePos] == 0) {
                    results.words[(results.size++)] = (s + (char) (trieData[(cf.count + i + 1)] + 128));
                } else {
                    iBasePos = skipSiblings(i, cf.count + iChildren + 1);
                    if (trieData[iBasePos] != 0) {
                        results.words[(results.size++)] = (s + (char) (trieData[(cf.count + i + 1)] + 128));
                        collectHyphenations(results.words[(results.size - 1)], cf.count, i, results);
                    }
                }
            }
        }
        for (int i = 0; i < iChildren && results.size < iMaxSize; i++) {
            if (trieData[(cf.count + i + 1)] >= 0) {
                wordPrefixes[i] += (char) trieData[(cf.count + i + 1)];
                collectHyphenations(wordPrefixes[i], cf.count, i, results);
            }
        }
        String[] result = null;
        int error = 0;
        for (int i = 0; i < iMaxSize; i++) {
            if (results.words[i] != null)
                error++;
            else
                break;
        }
        result = new String[error];
        for (int i = 0; i < iMaxSize; i++) {
            if (results.words[i] != null) {
                result[i] = results.words[i];
            } else
                break;
        }
        return result;
    }

    Hyphenator() {
        this.variantPairs = new char[][][] {
                new char[][] {
                        new char[] { '\u0907', '\u0908', '\u0000' },
                        new char[] { '\u0909', '\u090A', '\u0000' },
                        new char[] { '\u090F', '\u0910', '\u0000' },
                        new char[] { '\u0913', '\u0914', '\u0000' },
                        new char[] { '\u091F', '\u0924', '\u0000' },
                        new char[] { '\u0920', '\u0925', '\u0000' },
                        new char[] { '\u0921', '\u0926', '\u0000' },
                        new char[] { '\u0922', '\u0927', '\u0000' },
                        new char[] { '\u0923', '\u0928', '\u0000' },
                        new char[] { '\u0930', '\u0931', '\u0000' },
                        new char[] { '\u0932', '\u0933', '\u0000' },
                        new char[] { '\u0936', '\u0937', '\u0938' },
                        new char[] { '\u093F', '\u0940', '\u0000' },
                        new char[] { '\u0941', '\u0942', '\u0000' },
                        new char[] { '\u0947', '\u0948', '\u0000' },
                        new char[] { '\u094B', '\u094C', '\u0000' },
                        new char[] { '\u0915', '\u0958', '\u0000' },
                        new char[] { '\u0916', '\u0959', '\u0000' },
                        new char[] { '\u0917', '\u095A', '\u0000' },
                        new char[] { '\u091C', '\u095B', '\u0000' },
                        new char[] { '\u0921', '\u095C', '\u0000' },
                        new char[] { '\u0922', '\u095D', '\u0000' },
                        new char[] { '\u092B', '\u095E', '\u0000' },
                        new char[] { '\u092F', '\u095F', '\u0000' } },
                new char[][] {
                        new char[] { '\u0A87', '\u0A88', '\u0000' },
                        new char[] { '\u0A89', '\u0A8A', '\u0000' },
                        new char[] { '\u0A8F', '\u0A90', '\u0000' },
                        new char[] { '\u0A93', '\u0A94', '\u0000' },
                        new char[] { '\u0A9F', '\u0AA4', '\u0000' },
                        new char[] { '\u0AA0', '\u0AA5', '\u0000' },
                        new char[] { '\u0AA1', '\u0AA6', '\u0000' },
                        new char[] { '\u0AA2', '\u0AA7', '\u0000' },
                        new char[] { '\u0AA3', '\u0AA8', '\u0000' },
                        new char[] { '\u0AB2', '\u0AB3', '\u0000' },
                        new char[] { '\u0AB6', '\u0AB7', '\u0AB8' },
                        new char[] { '\u0ABF', '\u0AC0', '\u0000' },
                        new char[] { '\u0AC1', '\u0AC2', '\u0000' },
                        new char[] { '\u0AC7', '\u0AC8', '\u0000' },
                        new char[] { '\u0ACB', '\u0ACC', '\u0000' } },
                new char[][] {
                        new char[] { '\u0A07', '\u0A08', '\u0000' },
                        new char[] { '\u0A09', '\u0A0A', '\u0000' },
                        new char[] { '\u0A0F', '\u0A10', '\u0000' },
                        new char[] { '\u0A13', '\u0A14', '\u0000' },
                        new char[] { '\u0A1F', '\u0A24', '\u0000' },
                        new char[] { '\u0A20', '\u0A25', '\u0000' },
                        new char[] { '\u0A21', '\u0A26', '\u0000' },
                        new char[] { '\u0A22', '\u0A27', '\u0000' },
                        new char[] { '\u0A23', '\u0A28', '\u0000' },
                        new char[] { '\u0A32', '\u0A33', '\u0000' },
                        new char[] { '\u0A36', '\u0A38', '\u0000' },
                        new char[] { '\u0A3F', '\u0A40', '\u0000' },
                        new char[] { '\u0A41', '\u0A42', '\u0000' },
                        new char[] { '\u0A47', '\u0A48', '\u0000' },
                        new char[] { '\u0A4B', '\u0A4C', '\u0000' },
                        new char[] { '\u0A16', '\u0A59', '\u0000' },
                        new char[] { '\u0A17', '\u0A5A', '\u0000' },
                        new char[] { '\u0A1C', '\u0A5B', '\u0000' },
                        new char[] { '\u0A21', '\u0A5C', '\u0000' },
                        new char[] { '\u0A2B', '\u0A5E', '\u0000' } },
                new char[][] {
                        new char[] { '\u0D07', '\u0D08', '\u0000' },
                        new char[] { '\u0D09', '\u0D0A', '\u0000' },
                        new char[] { '\u0D0F', '\u0D10', '\u0000' },
                        new char[] { '\u0D13', '\u0D14', '\u0000' },
                        new char[] { '\u0D1F', '\u0D24', '\u0000' },
                        new char[] { '\u0D20', '\u0D25', '\u0000' },
                        new char[] { '\u0D21', '\u0D26', '\u0000' },
                        new char[] { '\u0D22', '\u0D27', '\u0000' },
                        new char[] { '\u0D23', '\u0D28', '\u0000' },
                        new char[] { '\u0D30', '\u0D31', '\u0000' },
                        new char[] { '\u0D32', '\u0D33', '\u0000' },
                        new char[] { '\u0D36', '\u0D37', '\u0D38' },
                        new char[] { '\u0D3F', '\u0D40', '\u0000' },
                        new char[] { '\u0D41', '\u0D42', '\u0000' },
                        new char[] { '\u0D47', '\u0D48', '\u0000' },
                        new char[] { '\u0D4B', '\u0D4C', '\u0000' } },
                new char[][] {
                        new char[] { '\u0B87', '\u0B88', '\u0000' },
                        new char[] { '\u0B89', '\u0B8A', '\u0000' },
                        new char[] { '\u0B8F', '\u0B90', '\u0000' },
                        new char[] { '\u0B93', '\u0B94', '\u0000' },
                        new char[] { '\u0B9F', '\u0BA4', '\u0000' },
                        new char[] { '\u0BA3', '\u0BA8', '\u0000' },
                        new char[] { '\u0BB0', '\u0BB1', '\u0000' },
                        new char[] { '\u0BB2', '\u0BB3', '\u0000' },
                        new char[] { '\u0BB6', '\u0BB7', '\u0BB8' },
                        new char[] { '\u0BBF', '\u0BC0', '\u0000' },
                        new char[] { '\u0BC1', '\u0BC2', '\u0000' },
                        new char[] { '\u0BC7', '\u0BC8', '\u0000' },
                        new char[] { '\u0BCB', '\u0BCC', '\u0000' } },
                new char[][] {
                        new char[] { '\u0C07', '\u0C08', '\u0000' },
                        new char[] { '\u0C09', '\u0C0A', '\u0000' },
                        new char[] { '\u0C0F', '\u0C10', '\u0000' },
                        new char[] { '\u0C13', '\u0C14', '\u0000' },
                        new char[] { '\u0C1F', '\u0C24', '\u0000' },
                        new char[] { '\u0C20', '\u0C25', '\u0000' },
                        new char[] { '\u0C21', '\u0C26', '\u0000' },
                        new char[] { '\u0C22', '\u0C27', '\u0000' },
                        new char[] { '\u0C23', '\u0C28', '\u0000' },
                        new char[] { '\u0C30', '\u0C31', '\u0000' },
                        new char[] { '\u0C32', '\u0C33', '\u0000' },
                        new char[] { '\u0C36', '\u0C37', '\u0C38' },
                        new char[] { '\u0C3F', '\u0C40', '\u0000' },
                        new char[] { '\u0C41', '\u0C42', '\u0000' },
                        new char[] { '\u0C47', '\u0C48', '\u0000' },
                        new char[] { '\u0C4B', '\u0C4C', '\u0000' },
                        new char[] { '\u0C15', '\u0C58', '\u0000' },
                        new char[] { '\u0C16', '\u0C59', '\u0000' } },
                new char[][] {
                        new char[] { '\u0C87', '\u0C88', '\u0000' },
                        new char[] { '\u0C89', '\u0C8A', '\u0000' },
                        new char[] { '\u0C8F', '\u0C90', '\u0000' },
                        new char[] { '\u0C93', '\u0C94', '\u0000' },
                        new char[] { '\u0C9F', '\u0CA4', '\u0000' },
                        new char[] { '\u0CA0', '\u0CA5', '\u0000' },
                        new char[] { '\u0CA1', '\u0CA6', '\u0000' },
                        new char[] { '\u0CA2', '\u0CA7', '\u0000' },
                        new char[] { '\u0CA3', '\u0CA8', '\u0000' },
                        new char[] { '\u0CB0', '\u0CB1', '\u0000' },
                        new char[] { '\u0CB2', '\u0CB3', '\u0000' },
                        new char[] { '\u0CB6', '\u0CB7', '\u0CB8' },
                        new char[] { '\u0CBF', '\u0CC0', '\u0000' },
                        new char[] { '\u0CC1', '\u0CC2', '\u0000' },
                        new char[] { '\u0CC7', '\u0CC8', '\u0000' },
                        new char[] { '\u0CCB', '\u0CCC', '\u0000' },
                        new char[] { '\u0CAB', '\u0CDE', '\u0000' } },
                new char[][] {
                        new char[] { '\u0B07', '\u0B08', '\u0000' },
                        new char[] { '\u0B09', '\u0B0A', '\u0000' },
                        new char[] { '\u0B0F', '\u0B10', '\u0000' },
                        new char[] { '\u0B13', '\u0B14', '\u0000' },
                        new char[] { '\u0B1F', '\u0B24', '\u0000' },
                        new char[] { '\u0B20', '\u0B25', '\u0000' },
                        new char[] { '\u0B21', '\u0B26', '\u0000' },
                        new char[] { '\u0B22', '\u0B27', '\u0000' },
                        new char[] { '\u0B23', '\u0B28', '\u0000' },
                        new char[] { '\u0B30', '\u0B31', '\u0000' },
                        new char[] { '\u0B32', '\u0B33', '\u0000' },
                        new char[] { '\u0B36', '\u0B37', '\u0B38' },
                        new char[] { '\u0B3F', '\u0B40', '\u0000' },
                        new char[] { '\u0B41', '\u0B42', '\u0000' },
                        new char[] { '\u0B47', '\u0B48', '\u0000' },
                        new char[] { '\u0B4B', '\u0B4C', '\u0000' },
                        new char[] { '\u0B15', '\u0B58', '\u0000' },
                        new char[] { '\u0B16', '\u0B59', '\u0000' },
                        new char[] { '\u0B17', '\u0B5A', '\u0000' },
                        new char[] { '\u0B1C', '\u0B5B', '\u0000' },
                        new char[] { '\u0B21', '\u0B5C', '\u0000' },
                        new char[] { '\u0B22', '\u0B5D', '\u0000' },
                        new char[] { '\u0B2B', '\u0B5E', '\u0000' },
                        new char[] { '\u0B2F', '\u0B5F', '\u0000' } },
                new char[][] { new char[] { '\u0987', '\u0988', '\u0000' },
                        new char[] { '\u0989', '\u098A', '\u0000' },
                        new char[] { '\u099F', '\u09A4', '\u0000' },
                        new char[] { '\u09A0', '\u09A5', '\u0000' },
                        new char[] { '\u09A1', '\u09A6', '\u0000' },
                        new char[] { '\u09A2', '\u09A7', '\u0000' },
                        new char[] { '\u09A3', '\u09A8', '\u0000' },
                        new char[] { '\u09B6', '\u09B7', '\u09B8' },
                        new char[] { '\u09BF', '\u09C0', '\u0000' },
                        new char[] { '\u09C1', '\u09C2', '\u0000' },
                        new char[] { '\u09A1', '\u09DC', '\u0000' },
                        new char[] { '\u09A2', '\u09DD', '\u0000' },
                        new char[] { '\u09AF', '\u099C', '\u0000' } },
                new char[][] {
                        new char[] { '\u0987', '\u0988', '\u0000' },
                        new char[] { '\u0989', '\u098A', '\u0000' },
                        new char[] { '\u099F', '\u09A4', '\u0000' },
                        new char[] { '\u09A0', '\u09A5', '\u0000' },
                        new char[] { '\u09A1', '\u09A6', '\u0000' },
                        new char[] { '\u09A2', '\u09A7', '\u0000' },
                        new char[] { '\u09A3', '\u09A8', '\u0000' },
                        new char[] { '\u09B6', '\u09B7', '\u09B8' },
                        new char[] { '\u09BF', '\u09C0', '\u0000' },
                        new char[] { '\u09C1', '\u09C2', '\u0000' },
                        new char[] { '\u09A1', '\u09DC', '\u0000' },
                        new char[] { '\u09A2', '\u09DD', '\u0000' },
                        new char[] { '\u09AF', '\u099C', '\u0000' } },
                new char[][] { new char[] { '\u0907', '\u0908', '\u0000' },
                        new char[] { '\u0909', '\u090A', '\u0000' },
                        new char[] { '\u090F', '\u0910', '\u0000' },
                        new char[] { '\u0913', '\u0914', '\u0000' },
                        new char[] { '\u091F', '\u0924', '\u0000' },
                        new char[] { '\u0920', '\u0925', '\u0000' },
                        new char[] { '\u0921', '\u0926', '\u0000' },
                        new char[] { '\u0922', '\u0927', '\u0000' },
                        new char[] { '\u0923', '\u0928', '\u0000' },
                        new char[] { '\u0930', '\u0931', '\u0000' },
                        new char[] { '\u0932', '\u0933', '\u0000' },
                        new char[] { '\u0936', '\u0937', '\u0938' },
                        new char[] { '\u093F', '\u0940', '\u0000' },
                        new char[] { '\u0941', '\u0942', '\u0000' },
                        new char[] { '\u0947', '\u0948', '\u0000' },
                        new char[] { '\u094B', '\u094C', '\u0000' },
                        new char[] { '\u0915', '\u0958', '\u0000' },
                        new char[] { '\u0916', '\u0959', '\u0000' },
                        new char[] { '\u0917', '\u095A', '\u0000' },
                        new char[] { '\u091C', '\u095B', '\u0000' },
                        new char[] { '\u0921', '\u095C', '\u0000' },
                        new char[] { '\u0922', '\u095D', '\u0000' },
                        new char[] { '\u092B', '\u095E', '\u0000' },
                        new char[] { '\u092F', '\u095F', '\u0000' } },
                new char[][] { new char[] { '\u0907', '\u0908', '\u0000' },
                        new char[] { '\u0909', '\u090A', '\u0000' },
                        new char[] { '\u090F', '\u0910', '\u0000' },
                        new char[] { '\u0913', '\u0914', '\u0000' },
                        new char[] { '\u091F', '\u0924', '\u0000' },
                        new char[] { '\u0920', '\u0925', '\u0000' },
                        new char[] { '\u0921', '\u0926', '\u0000' },
                        new char[] { '\u0922', '\u0927', '\u0000' },
                        new char[] { '\u0923', '\u0928', '\u0000' },
                        new char[] { '\u0930', '\u0931', '\u0000' },
                        new char[] { '\u0932', '\u0933', '\u0000' },
                        new char[] { '\u0936', '\u0937', '\u0938' },
                        new char[] { '\u093F', '\u0940', '\u0000' },
                        new char[] { '\u0941', '\u0942', '\u0000' },
                        new char[] { '\u0947', '\u0948', '\u0000' },
                        new char[] { '\u094B', '\u094C', '\u0000' },
                        new char[] { '\u0915', '\u0958', '\u0000' },
                        new char[] { '\u0916', '\u0959', '\u0000' },
                        new char[] { '\u0917', '\u095A', '\u0000' },
                        new char[] { '\u091C', '\u095B', '\u0000' },
                        new char[] { '\u0921', '\u095C', '\u0000' },
                        new char[] { '\u0922', '\u095D', '\u0000' },
                        new char[] { '\u092B', '\u095E', '\u0000' },
                        new char[] { '\u092F', '\u095F', '\u0000' } },
                new char[][] { new char[] { '\u0907', '\u0908', '\u0000' },
                        new char[] { '\u0909', '\u090A', '\u0000' },
                        new char[] { '\u090F', '\u0910', '\u0000' },
                        new char[] { '\u0913', '\u0914', '\u0000' },
                        new char[] { '\u091F', '\u0924', '\u0000' },
                        new char[] { '\u0920', '\u0925', '\u0000' },
                        new char[] { '\u0921', '\u0926', '\u0000' },
                        new char[] { '\u0922', '\u0927', '\u0000' },
                        new char[] { '\u0923', '\u0928', '\u0000' },
                        new char[] { '\u0930', '\u0931', '\u0000' },
                        new char[] { '\u0932', '\u0933', '\u0000' },
                        new char[] { '\u0936', '\u0937', '\u0938' },
                        new char[] { '\u093F', '\u0940', '\u0000' },
                        new char[] { '\u0941', '\u0942', '\u0000' },
                        new char[] { '\u0947', '\u0948', '\u0000' },
                        new char[] { '\u094B', '\u094C', '\u0000' },
                        new char[] { '\u0915', '\u0958', '\u0000' },
                        new char[] { '\u0916', '\u0959', '\u0000' },
                        new char[] { '\u0917', '\u095A', '\u0000' },
                        new char[] { '\u091C', '\u095B', '\u0000' },
                        new char[] { '\u0921', '\u095C', '\u0000' },
                        new char[] { '\u0922', '\u095D', '\u0000' },
                        new char[] { '\u092B', '\u095E', '\u0000' },
                        new char[] { '\u092F', '\u095F', '\u0000' } },
                new char[][] { new char[] { '\u0907', '\u0908', '\u0000' },
                        new char[] { '\u0909', '\u090A', '\u0000' },
                        new char[] { '\u090F', '\u0910', '\u0000' },
                        new char[] { '\u0913', '\u0914', '\u0000' },
                        new char[] { '\u091F', '\u0924', '\u0000' },
                        new char[] { '\u0920', '\u0925', '\u0000' },
                        new char[] { '\u0921', '\u0926', '\u0000' },
                        new char[] { '\u0922', '\u0927', '\u0000' },
                        new char[] { '\u0923', '\u0928', '\u0000' },
                        new char[] { '\u0930', '\u0931', '\u0000' },
                        new char[] { '\u0932', '\u0933', '\u0000' },
                        new char[] { '\u0936', '\u0937', '\u0938' },
                        new char[] { '\u093F', '\u0940', '\u0000' },
                        new char[] { '\u0941', '\u0942', '\u0000' },
                        new char[] { '\u0947', '\u0948', '\u0000' },
                        new char[] { '\u094B', '\u094C', '\u0000' },
                        new char[] { '\u0915', '\u0958', '\u0000' },
                        new char[] { '\u0916', '\u0959', '\u0000' },
                        new char[] { '\u0917', '\u095A', '\u0000' },
                        new char[] { '\u091C', '\u095B', '\u0000' },
                        new char[] { '\u0921', '\u095C', '\u0000' },
                        new char[] { '\u0922', '\u095D', '\u0000' },
                        new char[] { '\u092B', '\u095E', '\u0000' },
                        new char[] { '\u092F', '\u095F', '\u0000' } },
                new char[][] { new char[] { '\u0907', '\u0908', '\u0000' },
                        new char[] { '\u0909', '\u090A', '\u0000' },
                        new char[] { '\u090F', '\u0910', '\u0000' },
                        new char[] { '\u0913', '\u0914', '\u0000' },
                        new char[] { '\u091F', '\u0924', '\u0000' },
                        new char[] { '\u0920', '\u0925', '\u0000' },
                        new char[] { '\u0921', '\u0926', '\u0000' },
                        new char[] { '\u0922', '\u0927', '\u0000' },
                        new char[] { '\u0923', '\u0928', '\u0000' },
                        new char[] { '\u0930', '\u0931', '\u0000' },
                        new char[] { '\u0932', '\u0933', '\u0000' },
                        new char[] { '\u0936', '\u0937', '\u0938' },
                        new char[] { '\u093F', '\u0940', '\u0000' },
                        new char[] { '\u0941', '\u0942', '\u0000' },
                        new char[] { '\u0947', '\u0948', '\u0000' },
                        new char[] { '\u094B', '\u094C', '\u0000' },
                        new char[] { '\u0915', '\u0958', '\u0000' },
                        new char[] { '\u0916', '\u0959', '\u0000' },
                        new char[] { '\u0917', '\u095A', '\u0000' },
                        new char[] { '\u091C', '\u095B', '\u0000' },
                        new char[] { '\u0921', '\u095C', '\u0000' },
                        new char[] { '\u0922', '\u095D', '\u0000' },
                        new char[] { '\u092B', '\u095E', '\u0000' },
                        new char[] { '\u092F', '\u095F', '\u0000' } },
                new char[][] { new char[] { '\u0907', '\u0908', '\u0000' },
                        new char[] { '\u0909', '\u090A', '\u0000' },
                        new char[] { '\u090F', '\u0910', '\u0000' },
                        new char[] { '\u0913', '\u0914', '\u0000' },
                        new char[] { '\u091F', '\u0924', '\u0000' },
                        new char[] { '\u0920', '\u0925', '\u0000' },
                        new char[] { '\u0921', '\u0926', '\u0000' },
                        new char[] { '\u0922', '\u0927', '\u0000' },
                        new char[] { '\u0923', '\u0928', '\u0000' },
                        new char[] { '\u0930', '\u0931', '\u0000' },
                        new char[] { '\u0932', '\u0933', '\u0000' },
                        new char[] { '\u0936', '\u0937', '\u0938' },
                        new char[] { '\u093F', '\u0940', '\u0000' },
                        new char[] { '\u0941', '\u0942', '\u0000' },
                        new char[] { '\u0947', '\u0948', '\u0000' },
                        new char[] { '\u094B', '\u094C', '\u0000' },
                        new char[] { '\u0915', '\u0958', '\u0000' },
                        new char[] { '\u0916', '\u0959', '\u0000' },
                        new char[] { '\u0917', '\u095A', '\u0000' },
                        new char[] { '\u091C', '\u095B', '\u0000' },
                        new char[] { '\u0921', '\u095C', '\u0000' },
                        new char[] { '\u0922', '\u095D', '\u0000' },
                        new char[] { '\u092B', '\u095E', '\u0000' },
                        new char[] { '\u092F', '\u095F', '\u0000' } },
                new char[][] { new char[] { '\u0907', '\u0908', '\u0000' },
                        new char[] { '\u0909', '\u090A', '\u0000' },
                        new char[] { '\u090F', '\u0910', '\u0000' },
                        new char[] { '\u0913', '\u0914', '\u0000' },
                        new char[] { '\u091F', '\u0924', '\u0000' },
                        new char[] { '\u0920', '\u0925', '\u0000' },
                        new char[] { '\u0921', '\u0926', '\u0000' },
                        new char[] { '\u0922', '\u0927', '\u0000' },
                        new char[] { '\u0923', '\u0928', '\u0000' },
                        new char[] { '\u0930', '\u0931', '\u0000' },
                        new char[] { '\u0932', '\u0933', '\u0000' },
                        new char[] { '\u0936', '\u0937', '\u0938' },
                        new char[] { '\u093F', '\u0940', '\u0000' },
                        new char[] { '\u0941', '\u0942', '\u0000' },
                        new char[] { '\u0947', '\u0948', '\u0000' },
                        new char[] { '\u094B', '\u094C', '\u0000' },
                        new char[] { '\u0915', '\u0958', '\u0000' },
                        new char[] { '\u0916', '\u0959', '\u0000' },
                        new char[] { '\u0917', '\u095A', '\u0000' },
                        new char[] { '\u091C', '\u095B', '\u0000' },
                        new char[] { '\u0921', '\u095C', '\u0000' },
                        new char[] { '\u0922', '\u095D', '\u0000' },
                        new char[] { '\u092B', '\u095E', '\u0000' },
                        new char[] { '\u092F', '\u095F', '\u0000' } },
                new char[][] { new char[] { '\u0987', '\u0988', '\u0000' },
                        new char[] { '\u0989', '\u098A', '\u0000' },
                        new char[] { '\u099F', '\u09A4', '\u0000' },
                        new char[] { '\u09A0', '\u09A5', '\u0000' },
                        new char[] { '\u09A1', '\u09A6', '\u0000' },
                        new char[] { '\u09A2', '\u09A7', '\u0000' },
                        new char[] { '\u09A3', '\u09A8', '\u0000' },
                        new char[] { '\u09B6', '\u09B7', '\u09B8' },
                        new char[] { '\u09BF', '\u09C0', '\u0000' },
                        new char[] { '\u09C1', '\u09C2', '\u0000' },
                        new char[] { '\u09A1', '\u09DC', '\u0000' },
                        new char[] { '\u09A2', '\u09DD', '\u0000' },
                        new char[] { '\u09AF', '\u099C', '\u0000' } },
                new char[][] { new char[] { '\u0907', '\u0908', '\u0000' },
                        new char[] { '\u0909', '\u090A', '\u0000' },
                        new char[] { '\u090F', '\u0910', '\u0000' },
                        new char[] { '\u0913', '\u0914', '\u0000' },
                        new char[] { '\u091F', '\u0924', '\u0000' },
                        new char[] { '\u0920', '\u0925', '\u0000' },
                        new char[] { '\u0921', '\u0926', '\u0000' },
                        new char[] { '\u0922', '\u0927', '\u0000' },
                        new char[] { '\u0923', '\u0928', '\u0000' },
                        new char[] { '\u0930', '\u0931', '\u0000' },
                        new char[] { '\u0932', '\u0933', '\u0000' },
                        new char[] { '\u0936', '\u0937', '\u0938' },
                        new char[] { '\u093F', '\u0940', '\u0000' },
                        new char[] { '\u0941', '\u0942', '\u0000' },
                        new char[] { '\u0947', '\u0948', '\u0000' },
                        new char[] { '\u094B', '\u094C', '\u0000' },
                        new char[] { '\u0915', '\u0958', '\u0000' },
                        new char[] { '\u0916', '\u0959', '\u0000' },
                        new char[] { '\u0917', '\u095A', '\u0000' },
                        new char[] { '\u091C', '\u095B', '\u0000' },
                        new char[] { '\u0921', '\u095C', '\u0000' },
                        new char[] { '\u0922', '\u095D', '\u0000' },
                        new char[] { '\u092B', '\u095E', '\u0000' },
                        new char[] { '\u092F', '\u095F', '\u0000' } },
                new char[][] { new char[] { '\u0907', '\u0908', '\u0000' },
                        new char[] { '\u0909', '\u090A', '\u0000' },
                        new char[] { '\u090F', '\u0910', '\u0000' },
                        new char[] { '\u0913', '\u0914', '\u0000' },
                        new char[] { '\u091F', '\u0924', '\u0000' },
                        new char[] { '\u0920', '\u0925', '\u0000' },
                        new char[] { '\u0921', '\u0926', '\u0000' },
                        new char[] { '\u0922', '\u0927', '\u0000' },
                        new char[] { '\u0923', '\u0928', '\u0000' },
                        new char[] { '\u0930', '\u0931', '\u0000' },
                        new char[] { '\u0932', '\u0933', '\u0000' },
                        new char[] { '\u0936', '\u0937', '\u0938' },
                        new char[] { '\u093F', '\u0940', '\u0000' },
                        new char[] { '\u0941', '\u0942', '\u0000' },
                        new char[] { '\u0947', '\u0948', '\u0000' },
                        new char[] { '\u094B', '\u094C', '\u0000' },
                        new char[] { '\u0915', '\u0958', '\u0000' },
                        new char[] { '\u0916', '\u0959', '\u0000' },
                        new char[] { '\u0917', '\u095A', '\u0000' },
                        new char[] { '\u091C', '\u095B', '\u0000' },
                        new char[] { '\u0921', '\u095C', '\u0000' },
                        new char[] { '\u0922', '\u095D', '\u0000' },
                        new char[] { '\u092B', '\u095E', '\u0000' },
                        new char[] { '\u092F', '\u095F', '\u0000' } } };
    }
}
