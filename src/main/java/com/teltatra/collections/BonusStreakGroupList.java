/*
 * Stores BonusStreakGroup objects in an array that grows on demand, with size marking how many
 * leading slots are in use. create points items at the static emptyItems, so initEmpty must be
 * called first.
 */
package com.teltatra.collections;

import com.teltatra.hugo.BonusStreakGroup;

public class BonusStreakGroupList
{
	public BonusStreakGroup items[] = null;

	public int size = 0;

	public static BonusStreakGroup emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new BonusStreakGroup[0];
	}

	public BonusStreakGroupList()
	{
	}

	public static BonusStreakGroupList create()
	{
		return new BonusStreakGroupList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final int add(BonusStreakGroup item)
	{
		// Growing before the write keeps the shared zero-length array untouched.
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final BonusStreakGroupList useEmpty()
	{
		items = emptyItems;
		return this;
	}

	public final void setCapacity(int newCapacity)
	{
		if( newCapacity == items.length )
			return;
		// newCapacity must be at least size, since size slots are copied.
		if( newCapacity > 0 )
		{
			BonusStreakGroup newitems[] = new BonusStreakGroup[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new BonusStreakGroup[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// Doubles the length, or uses 4 when empty, unless the request is larger: 8 needing 9
		// becomes 16.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}

	public final BonusStreakGroup get(int at)
	{
		return items[at];
	}
}
