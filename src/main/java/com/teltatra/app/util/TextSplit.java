/*
 * Splits text at a delimiter by delegating to StringSplitter; holds no state.
 */
package com.teltatra.app.util;

/**
 * Same as StringSplitter.splitByDelimiter.
 */
public class TextSplit
{
	public static String[] splitByDelimiter(String text, String delimiter)
	{
		return StringSplitter.splitByDelimiter(text, delimiter);
	}
}
