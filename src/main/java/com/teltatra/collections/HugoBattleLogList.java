/*
 * Stores HugoBattleLog objects in a growable array, with size counting slots in use from index 0.
 * create shares the static emptyItems array, so initEmpty must be called first, and add swaps it
 * for a real array before writing.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoBattleLog;

public class HugoBattleLogList
{
	public HugoBattleLog items[] = null;

	public int size = 0;

	public static HugoBattleLog emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new HugoBattleLog[0];
	}

	public HugoBattleLogList()
	{
	}

	public static HugoBattleLogList create()
	{
		return new HugoBattleLogList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final void clear()
	{
		// Nulls the used slots to drop references, then resets size while keeping capacity for
		// reuse.
		for(int i = 0; i < size; i++)
			items[i] = null;
		size = 0;
	}

	public final int add(HugoBattleLog item)
	{
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final HugoBattleLogList useEmpty()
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
			HugoBattleLog newitems[] = new HugoBattleLog[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new HugoBattleLog[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// Length 2 needing 3 becomes 4; length 0 needing 1 becomes 4.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}

	public final HugoBattleLog get(int at)
	{
		return items[at];
	}
}
