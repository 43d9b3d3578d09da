/*
 * Encodes bytes to standard Base64 text with the usual alphabet and '=' padding.
 */
package com.zenmenix.bbsframework.util;

public final class Base64 {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static int[] DECODE_TABLE = new int[128]; // ascii char -> index in ALPHABET

    static {
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
    }

    public static String encode(byte[] data) {
        int len = data.length;
        // Every started group of three bytes gives four characters, so 5 bytes give (5+2)/3*4 = 8.
        int i1, olen = (len + 2) / 3 * 4;
        char[] out = new char[olen];
        int i0, i2, i = 0, o = 0;

        while (i < len) {
            i0 = data[i++];
            i1 = (i < len) ? (data[i++] & 0xff) : 0;
            i2 = (i < len) ? (data[i++] & 0xff) : 0;
            
            out[o++] = ALPHABET[i0 >> 2 & 0x3f];
            out[o++] = ALPHABET[(i0 << 4 | i1 >> 4) & 0x3f];
            out[o++] = ALPHABET[(i1 << 2 | i2 >> 6) & 0x3f];
            out[o++] = ALPHABET[i2 & 0x3f];
        }
        
        // pad end with =
        switch (len % 3) {
            // Missing bytes were encoded as zero above. Case 1 falls through, so one leftover byte
            // gets two '=' and two leftover bytes get one; for example, 4 bytes give 4 % 3 = 1 and
            // end with "==".
            case 1:
                out[--o] = '=';
            case 2:
                out[--o] = '=';
        }
        return new String(out);
    }
}
