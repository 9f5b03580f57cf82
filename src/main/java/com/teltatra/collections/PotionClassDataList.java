/*
 * Holds PotionClassData objects in an array that add grows on demand, with size counting filled
 * slots. initEmpty must run before create, which gives the list the shared static emptyItems
 * array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.PotionClassData;

public class PotionClassDataList
{
	public PotionClassData items[] = null;

	public int size = 0;

	public static PotionClassData emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new PotionClassData[0];
	}

	public PotionClassDataList()
	{
	}

	public static PotionClassDataList create()
	{
		return new PotionClassDataList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final int add(PotionClassData item)
	{
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final PotionClassDataList useEmpty()
	{
		items = emptyItems;
		return this;
	}

	public final PotionClassData get(int at)
	{
		// Only indexes below size hold added items; others up to capacity return null.
		return items[at];
	}

	public final void setCapacity(int newCapacity)
	{
		if( newCapacity == items.length )
			return;
		if( newCapacity > 0 )
		{
			PotionClassData newitems[] = new PotionClassData[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new PotionClassData[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// Empty grows to 4, otherwise doubles, or jumps straight to the request: 4 needing 12
		// gives 12.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}
}
