/*
 * Replaces dest's contents with source's elements, added one by one in index order.
 */
package com.teltatra.app.util;

import com.teltatra.collections.PageList;

public class ItemLists
{
	
	public static void copyAll(PageList source, PageList dest)
	{
		dest.clear();
		for (int q = 0; q < source.getSize(); q++)
		{
			dest.add(source.get(q));
		}
	}
}
