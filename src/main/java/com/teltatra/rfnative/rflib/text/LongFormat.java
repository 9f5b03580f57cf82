/*
 * Long.toString gives base-10 text with a leading minus sign for negative values, and formatLong
 * gives the same text.
 */
package com.teltatra.rfnative.rflib.text;

/**
 * long to text conversion.
 */
public class LongFormat {

	public static String format(long value) {
		return Long.toString(value);
	}

	public static String formatLong(long value) {
		return format(value);
	}
}
