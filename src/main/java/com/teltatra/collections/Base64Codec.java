package com.teltatra.collections;

/**
 * Base64 with the standard alphabet (A-Z, a-z, 0-9, '+', '/') and '=' padding. init() builds the
 * tables and must run before the first encode or decode.
 */
public class Base64Codec {
    public static char[] alphabet;
    // The 6-bit value of each char, or -1 for a char outside the alphabet.
    public static int[] values;

    public static void init() {
        alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
        values = new int[128];
        for (int i = 0; i < values.length; i++) {
            values[i] = -1;
        }
        for (int i = 0; i < alphabet.length; i++) {
            values[alphabet[i]] = i;
        }
    }

    public static String encode(byte[] data) {
        StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 255;
            int b1 = i + 1 < data.length ? data[i + 1] & 255 : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 255 : 0;
            out.append(alphabet[b0 >> 2]);
            out.append(alphabet[((b0 & 3) << 4) | (b1 >> 4)]);
            out.append(i + 1 < data.length ? alphabet[((b1 & 15) << 2) | (b2 >> 6)] : '=');
            out.append(i + 2 < data.length ? alphabet[b2 & 63] : '=');
        }
        return out.toString();
    }

    /**
     * Chars outside the alphabet (line breaks, spaces) are skipped; the first '=' ends the data.
     */
    public static byte[] decode(String text) {
        char[] chars = text.toCharArray();
        byte[] out = new byte[chars.length * 3 / 4];
        int length = 0;
        int bits = 0;
        int bitCount = 0;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == '=') {
                break;
            }
            int v = c < 128 ? values[c] : -1;
            if (v < 0) {
                continue;
            }
            bits = (bits << 6) | v;
            bitCount += 6;
            if (bitCount >= 8) {
                bitCount -= 8;
                out[length++] = (byte) (bits >> bitCount);
            }
        }
        byte[] result = new byte[length];
        System.arraycopy(out, 0, result, 0, length);
        return result;
    }

    /** The Base64 text is given as Latin-1 bytes. */
    public static byte[] decode(byte[] text) {
        char[] chars = new char[text.length];
        for (int i = 0; i < text.length; i++) {
            chars[i] = (char) (text[i] & 255);
        }
        return decode(new String(chars));
    }

    public static byte[] toBytes(String text) {
        return decode(text);
    }
}
