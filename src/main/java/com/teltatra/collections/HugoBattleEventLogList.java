/*
 * Growable list of HugoBattleEventLog with size counting the filled slots from the start of items.
 * useEmpty, called by create, shares the static emptyItems, so initEmpty must run first; add then
 * replaces it once full.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoBattleEventLog;

public class HugoBattleEventLogList
{
	public HugoBattleEventLog items[] = null;

	public int size = 0;

	public static HugoBattleEventLog emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new HugoBattleEventLog[0];
	}

	public HugoBattleEventLogList()
	{
	}

	public static HugoBattleEventLogList create()
	{
		return new HugoBattleEventLogList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final HugoBattleEventLogList useEmpty()
	{
		items = emptyItems;
		// Returns this so it can be chained, as create does.
		return this;
	}

	public final int add(HugoBattleEventLog item)
	{
		// On the shared empty array this holds at size 0, so the first add allocates 4 slots.
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final void setCapacity(int newCapacity)
	{
		if( newCapacity == items.length )
			return;
		if( newCapacity > 0 )
		{
			HugoBattleEventLog newitems[] = new HugoBattleEventLog[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new HugoBattleEventLog[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// Grows to twice the length, or 4 from empty, or the request if larger.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}

	public final HugoBattleEventLog get(int at)
	{
		return items[at];
	}
}
