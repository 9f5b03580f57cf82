package com.teltatra.rfnative.rflib.text;

/**
 * char to text conversion.
 */
public class Chars {

	public static String valueOf(char c) {
		return String.valueOf(c);
	}
}
