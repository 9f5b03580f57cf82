package com.teltatra.app.util;

/**
 * Converts a unit's double arrays to the int arrays of its record and back. Fractions are cut
 * off, as with an (int) cast. A null array, which records treat as absent, stays null.
 */
public class ArrayConverter
{
	public static int[] toIntArray(double[] items)
	{
		if (items == null)
			return null;
		int[] tmp = new int[items.length];
		for (int q = 0; q < items.length; q++)
		{
			tmp[q] = (int) items[q];
		}
		return tmp;
	}

	public static double[] fromIntArray(int[] items)
	{
		if (items == null)
			return null;
		double[] tmp = new double[items.length];
		for (int q = 0; q < items.length; q++)
		{
			tmp[q] = items[q];
		}
		return tmp;
	}

	public static int[] copyOf(int[] items)
	{
		return items == null ? null : IntArrays.copy(items);
	}
}
