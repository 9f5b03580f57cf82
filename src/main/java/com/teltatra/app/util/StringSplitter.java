package com.teltatra.app.util;

import java.util.ArrayList;

/**
 * Splits text at a delimiter of one or more characters. Empty pieces are kept, so "a//b" split at
 * "/" gives "a", "" and "b".
 */
public class StringSplitter
{
	public static String[] splitByDelimiter(String text, String delimiter)
	{
		ArrayList<String> parts = new ArrayList<String>();
		int from = 0;
		int at = text.indexOf(delimiter, from);
		while (at >= 0 && delimiter.length() > 0)
		{
			parts.add(text.substring(from, at));
			from = at + delimiter.length();
			at = text.indexOf(delimiter, from);
		}
		parts.add(text.substring(from));
		return parts.toArray(new String[parts.size()]);
	}
}
