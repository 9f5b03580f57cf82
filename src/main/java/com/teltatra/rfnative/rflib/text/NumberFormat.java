package com.teltatra.rfnative.rflib.text;

/**
 * Number to text conversion, and the int-key helpers of the hash maps.
 */
public class NumberFormat {

	public static String format(int value) {
		return Integer.toString(value);
	}

	public static String formatInt(int value) {
		return format(value);
	}

	public static String fromInt(int value) {
		return format(value);
	}

	public static String intToString(int value) {
		return format(value);
	}

	public static String toText(int value) {
		return format(value);
	}

	public static String formatNumber(int value) {
		return format(value);
	}

	/** The hash of an int key is the key itself; the maps mask off the sign bit. */
	public static int hashInt(int key) {
		return key;
	}

	public static boolean intEquals(int a, int b) {
		return a == b;
	}

	public static boolean sameKey(int a, int b) {
		return intEquals(a, b);
	}

	public static boolean equalInts(int a, int b) {
		return intEquals(a, b);
	}

	public static boolean areEqual(int a, int b) {
		return intEquals(a, b);
	}
}
