/*
 * Copies double arrays whole or by range; copyOrTruncate picks between padding, copyRange and
 * handing back the input itself.
 */
package com.teltatra.app.util;

public class DoubleArrays
{
	public static double[] copy(double[] items)
	{
		double[] tmp = new double[items.length];
		for (int q = 0; q < items.length; q++)
		{
			tmp[q] = items[q];
		}
		return tmp;
	}
	public static double[] copyRange(double[] items, int offset, int length)
	{
		// A length of -1 means up to the end: a length-5 array with offset 2 yields 3 items.
		if (length == -1)
		{
			length = items.length - offset;
		}
		double[] tmp = new double[length];
		int q, w;
		for (q = offset, w = 0; q < offset + length; q++, w++)
		{
			tmp[w] = items[q];
		}
		return tmp;
	}
	
	public static double[] copyOrTruncate(double[] items, int offset, int length)
	{
		double[] tmp;
		// The range overruns: with length 5, offset 3 and length 4, two values are copied and two
		// zeros trail.
		if (offset + length > items.length)
		{
			tmp = new double[length];
			int q, w;
			for (q = offset, w = 0; q < items.length; q++, w++)
			{
				tmp[w] = items[q];
			}
		}
		else if (offset + length < items.length || offset > 0)
		{
			tmp = copyRange(items, offset, length);
		}
		else
		{
			// Offset 0 with exactly the full length returns the input array, not a copy.
			tmp = items;
		}
		return tmp;
	}
}
