/*
 * Static helpers that convert between strings, numbers, booleans and byte arrays, plus thin
 * pass-throughs to StringUtils. Number formatting always uses a dot separator and trims trailing
 * zeros. The byte helpers offer a one-byte-per-character mapping as well as UTF-8.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.Logger;
import com.teltatra.rfnative.rflib.text.StringUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;

public class StringUtil {

	/**
	 * Prints nine decimals in the US locale, then drops trailing zeros but keeps one digit after
	 * the point, e.g. 2.5 gives "2.5" and 3.0 gives "3.0".
	 */
	public static String formatDouble(double f) {
		String s = String.format(Locale.US, "%.9f", f);

		int n = s.length();
		for (int i = s.length() - 1; i >= 0; i--) {
			if (s.charAt(i) != '0') {
				break;
			}
			// Stops at the zero right after the point, which keeps "3.0" from becoming "3.".
			if (s.charAt(i - 1) == '.') {
				break;
			}
			n--;
		}
		if (n != s.length()) {
			return s.substring(0, n);
		}
		return s;
	}

	public static String charsToString(char[] chars, int offset, int count) {
		return new String(chars, offset, count);
	}

	public static void arrayCopy(Object target, int to, Object source, int from, int len) {
		System.arraycopy(target, to, source, from, len);
	}

	/**
	 * The float is widened to double before formatting, so its binary value shows, e.g. 0.1f gives
	 * "0.100000001".
	 */
	public static String formatFloat(float f) {
		String s = String.format(Locale.US, "%.9f", f);

		int n = s.length();
		for (int i = s.length() - 1; i >= 0; i--) {
			if (s.charAt(i) != '0') {
				break;
			}
			if (s.charAt(i - 1) == '.') {
				break;
			}
			n--;
		}
		if (n != s.length()) {
			return s.substring(0, n);
		}
		return s;
	}

	public static String boolToString(boolean val) {
		return Boolean.toString(val);
	}

	public static byte[] toLatin1Bytes(String source) {
		byte[] bytes = new byte[source.length()];
		for (int i = 0; i < bytes.length; i++) {
			// Keeps only the low 8 bits of each char, e.g. 'é' (0xE9) stays 0xE9 while '€'
			// (0x20AC) becomes 0xAC.
			bytes[i] = (byte)(0xff & source.charAt(i));
		}
		return bytes;
	}

	public static byte[] toUtf8Bytes(String source) {
		byte[] bytesOut = null;
		try {
			// Returns null only if the UTF-8 charset is unavailable.
			bytesOut = source.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.logError("UTF-8 not supported", "RFLib");
		}
		return bytesOut;
	}

	public static boolean parseBool(String source) {
		// Matches "true" case-insensitively with no trimming, so " true" gives false.
		return source == null ? false : source.toLowerCase().equals("true");
	}

	public static int parseInt(String source) {
		// null gives 0. Other text is trimmed, and anything that is not an integer throws
		// NumberFormatException.
		return source == null ? 0 : Integer.parseInt(source.trim());
	}

	public static long parseLong(String source) {
		return Long.parseLong(source.trim());
	}

	public static float parseFloat(String source) {
		return source == null ? 0.0f : Float.parseFloat(source.trim());
	}

	public static double parseDouble(String source) {
		return source == null ? 0.0 : Double.parseDouble(source.trim());
	}

	public static String intToString(int val) {
		return Integer.toString(val);
	}

	public static String latin1ToString(byte[] sourceAscii) {
		char[] cs = new char[sourceAscii.length];
		for (int i = 0; i < cs.length; i++) {
			// The mask stops sign extension, so the byte 0xE9 (-23) becomes 'é' rather than a
			// wrong char.
			cs[i] = (char)(sourceAscii[i] & 0xff);
		}
		return new String(cs);
	}

	public static String utf8ToString(byte[] sourceUtf8) {
		Charset charset = Charset.forName("UTF-8");
		// Malformed byte sequences are replaced rather than throwing.
		return new String(sourceUtf8, charset);
	}

	public static boolean areEqual(String a, String b) {
		return StringUtils.areEqual(a, b);
	}

	public static String concat(String a, String b) {
		return StringUtils.concat(a, b);
	}

	public static String replace(String s, String oldText, String newText) {
		return StringUtils.replace(s, oldText, newText);
	}

	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}

	public static boolean isBlank(String s) {
		return StringUtils.isBlank(s);
	}

	public static String fromInt(int val) {
		return intToString(val);
	}

	public static String fromBoolean(boolean val) {
		return boolToString(val);
	}

	/** A text shown as it is; null gives "". */
	public static String toText(String s) {
		return s == null ? "" : s;
	}

	public static byte[] toBytes(String source) {
		return toUtf8Bytes(source);
	}
}
