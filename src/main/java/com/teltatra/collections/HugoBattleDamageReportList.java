/*
 * Array-backed list of HugoBattleDamageReport: add writes at index size and doubles items when
 * full. create makes a list sharing the static emptyItems, so initEmpty must be called before
 * create and the first add allocates a real array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoBattleDamageReport;

public class HugoBattleDamageReportList
{
	public HugoBattleDamageReport items[] = null;

	public int size = 0;

	public static HugoBattleDamageReport emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new HugoBattleDamageReport[0];
	}

	public HugoBattleDamageReportList()
	{
	}

	public static HugoBattleDamageReportList create()
	{
		return new HugoBattleDamageReportList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final int add(HugoBattleDamageReport item)
	{
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final HugoBattleDamageReportList useEmpty()
	{
		items = emptyItems;
		return this;
	}

	public final void setCapacity(int newCapacity)
	{
		if( newCapacity == items.length )
			return;
		if( newCapacity > 0 )
		{
			HugoBattleDamageReport newitems[] = new HugoBattleDamageReport[newCapacity];
			// Copies the size used entries, so newCapacity has to be at least size.
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new HugoBattleDamageReport[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// Example: length 0 needing 1 gives 4, and length 4 needing 5 gives 8.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}

	public final HugoBattleDamageReport get(int at)
	{
		// No check against size; slots past it hold null.
		return items[at];
	}
}
