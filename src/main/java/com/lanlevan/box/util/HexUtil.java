/*
 * Turns a byte array into a hex string of two digits per byte, high half first, in lower or upper
 * case. An empty array gives an empty string.
 */
package com.lanlevan.box.util;

public class HexUtil {
    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    public static String encodeHex(byte[] data, boolean toLowerCase) {
        char[] digits = toLowerCase ? DIGITS_LOWER : DIGITS_UPPER;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask drops the sign bits that >> copies in for negative bytes. Byte 0xA5 is -91,
            // -91 >> 4 is -6 and -6 & 0x0F is 10, giving 'a'; then -91 & 0x0F is 5, so the result
            // is "a5".
            out[2 * i] = digits[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = digits[data[i] & 0x0F];
        }
        return new String(out);
    }
}
