package com.teltatra.app.util;

/**
 * Case-blind text search. normalize keeps every character at its position, so an index found in
 * normalized text also points into the original.
 */
public class TextSearch
{
	public static String normalize(String text)
	{
		if (text == null)
			return "";
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] = Character.toLowerCase(chars[i]);
		return new String(chars);
	}

	/**
	 * Returns the index of the first match at or after from, or -1. An empty part never matches.
	 */
	public static int indexOf(String text, String part, int from)
	{
		if (part.length() == 0)
			return -1;
		return text.indexOf(part, from);
	}
}
