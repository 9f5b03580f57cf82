/*
 * Helpers for int arrays: whole and ranged copies, appending, removal and search, with equality
 * tested through NumberFormat.areEqual.
 */
package com.teltatra.app.util;

import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntArrays
{
	public static int[] copyRange(int[] items, int offset, int length)
	{
		// -1 stands for the rest of the array; offset 2 in a length-5 array gives 3 items.
		if (length == -1)
		{
			length = items.length - offset;
		}
		int[] tmp = new int[length];
		int q, w;
		for (q = offset, w = 0; q < offset + length; q++, w++)
		{
			tmp[w] = items[q];
		}
		return tmp;
	}
	
	public static int[] copyOrTruncate(int[] items, int offset, int length)
	{
		int[] tmp;
		// When the range overruns, the result keeps the requested length and its unfilled tail
		// stays zero.
		if (offset + length > items.length)
		{
			tmp = new int[length];
			int q, w;
			for (q = offset, w = 0; q < items.length; q++, w++)
			{
				tmp[w] = items[q];
			}
		}
		else if (offset + length < items.length || offset != 0)
		{
			tmp = copyRange(items, offset, length);
		}
		else
		{
			// Offset 0 with exactly the full length returns the same array rather than a copy.
			tmp = items;
		}
		return tmp;
	}
	
	public static int[] append(int[] items, int elem)
	{
		int z = items.length;
		int[] tmp = new int[z + 1];
		for (int q = 0; q < z; q++)
		{
			tmp[q] = items[q];
		}
		tmp[z] = elem;
		return tmp;
	}
	
	public static int[] removeValue(int[] items, int elem)
	{
		int z = items.length;
		int w = 0;
		int[] tmp = new int[z - 1];
		for (int q = 0; q < z; q++)
		{
			if (!NumberFormat.areEqual(items[q], elem))
			{
				tmp[w] = items[q];
				w++;
			}
		}
		return tmp;
	}
	
	public static int indexOf(int[] items, int elem)
	{
		// Gives the first matching index, or -1 when nothing matches or the array is empty.
		int r = -1;
		for (int q = 0; q < items.length; q++)
		{
			if (NumberFormat.areEqual(items[q], elem))
			{
				r = q;
				break;
			}
		}
		return r;
	}
	
	public static int[] copy(int[] items)
	{
		int[] tmp = new int[items.length];
		for (int q = 0; q < items.length; q++)
		{
			tmp[q] = items[q];
		}
		return tmp;
	}
}
