/*
 * Returns a new array one longer than items, holding its elements in order and elem last.
 */
package com.teltatra.app.util;

import com.teltatra.unit.Chain;

public class ChainArrays
{
	
	public static Chain[] append(Chain[] items, Chain elem)
	{
		int z = items.length;
		Chain[] tmp = new Chain[z + 1];
		for (int q = 0; q < z; q++)
		{
			tmp[q] = items[q];
		}
		tmp[z] = elem;
		return tmp;
	}
	
}
