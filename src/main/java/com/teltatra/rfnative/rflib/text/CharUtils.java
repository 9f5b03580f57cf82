package com.teltatra.rfnative.rflib.text;

/**
 * char to text conversion under the names some callers use.
 */
public class CharUtils extends Chars {

	public static String toString(char c) {
		return valueOf(c);
	}

	public static String charToString(char c) {
		return valueOf(c);
	}
}
