/*
 * Bubble-sorts the array in place by sub.compare, swapping neighbours only on a positive result,
 * so equal items keep their order.
 */
package com.teltatra.app.util;

import com.teltatra.unit.ItemDefinition;

public class ItemDefinitionSorter
{
	public static void sort(ItemDefinition[] l, ZoneSorter sub)
	{
		boolean isChanged = true;
		int x = 0;
		while (isChanged)
		{
			x++;
			isChanged = false;
			for (int q = 0; q < l.length - x; q++)
			{
				if (sub.compare(l[q], l[q + 1]) > 0)
				{
					ItemDefinition tmp = l[q];
					l[q] = l[q + 1];
					l[q + 1] = tmp;
					isChanged = true;
				}
			}
		}
	}
	
}
