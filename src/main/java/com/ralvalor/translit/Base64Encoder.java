/*
 * Encodes bytes as padded Base64 text using the standard alphabet; null or empty input yields an
 * empty string.
 */
package com.ralvalor.translit;

final class Base64Encoder {

    private static final char[] alphabet =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private static final int[] decodeTable;

    static {
        decodeTable = new int[256];

        for (int i = 0; i < 256; i++) {
            decodeTable[i] = -1;
        }

        for (int i = 0, iS = alphabet.length; i < iS; i++) {
            decodeTable[alphabet[i]] = i;
        }

        decodeTable['='] = 0;
    }

   public static final String encode(byte[] d) {
        return new String(encodeChars(d, false));
    }
  
    private static char[] encodeChars(byte[] data, boolean wrap) {
        int len = data != null ? data.length : 0;
        if (len == 0) {
            return new char[0];
        }
        int evenlen = (len / 3) * 3;
        // One 4-character block per started 3-byte group: 5 bytes give evenlen 3 and destlen
        // ((4/3)+1)<<2 = 8.
        int destlen = ((len - 1) / 3 + 1) << 2;
        char[] dest = new char[destlen];

        for(int s = 0, d = 0; s < evenlen;) {
            int i = (data[s++] & 0xff) << 16 | (data[s++] & 0xff) << 8 |
                (data[s++] & 0xff);

            dest[d++] = alphabet[(i >>> 18) & 0x3f];
            dest[d++] = alphabet[(i >>> 12) & 0x3f];
            dest[d++] = alphabet[(i >>> 6) & 0x3f];
            dest[d++] = alphabet[i & 0x3f];
        }

        int left = len - evenlen;

        if (left > 0) {
            // Shifts the one or two leftover bytes into 18 bits whose top two 6-bit fields give
            // the next characters; one leftover byte pads with '==', two with '='.
            int i = ((data[evenlen] & 0xff) << 10) |
                (left == 2 ? ((data[len - 1] & 0xff) << 2) : 0);

            dest[destlen - 4] = alphabet[i >> 12];
            dest[destlen - 3] = alphabet[(i >>> 6) & 0x3f];
            dest[destlen - 2] = left == 2 ? alphabet[i & 0x3f] : '=';
            dest[destlen - 1] = '=';
        }

        return dest;
    }
		
}
