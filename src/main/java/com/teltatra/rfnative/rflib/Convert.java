/*
 * Static pass-throughs: each method hands its argument to StringUtil and returns the result
 * unchanged, and toText goes through intToString, so the two give the same text.
 */
package com.teltatra.rfnative.rflib;

/**
 * Conversions between numbers, booleans and text; the bodies are StringUtil's.
 */
public class Convert {

	public static String intToString(int value) {
		return StringUtil.intToString(value);
	}

	public static String toText(int value) {
		return intToString(value);
	}

	public static int parseInt(String source) {
		return StringUtil.parseInt(source);
	}

	public static boolean parseBool(String source) {
		return StringUtil.parseBool(source);
	}

	public static String boolToString(boolean value) {
		return StringUtil.boolToString(value);
	}
}
