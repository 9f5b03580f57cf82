/*
 * Copies length strings from offset into a new array; a length of -1 takes everything from offset
 * onward.
 */
package com.teltatra.app.util;

public class StringArrays
{
	public static String[] copyRange(String[] items, int offset, int length)
	{
		if (length == -1)
		{
			length = items.length - offset;
		}
		String[] tmp = new String[length];
		int q, w;
		for (q = offset, w = 0; q < offset + length; q++, w++)
		{
			tmp[w] = items[q];
		}
		return tmp;
	}
	
	
}
