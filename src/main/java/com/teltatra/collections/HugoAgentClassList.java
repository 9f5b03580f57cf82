/*
 * Keeps HugoAgentClass items in an array whose first size cells are live, and grows it on demand.
 * initEmpty must run before create, since create points items at the shared zero-length array; the
 * first add then grows it to 4 cells through ensureCapacity and setCapacity.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoAgentClass;

/**
 * Growable array list; items is null until create or useEmpty sets it.
 */
public class HugoAgentClassList
{
	public HugoAgentClass items[] = null;

	public int size = 0;

	/**
	 * Shared by every list that calls useEmpty, and null until initEmpty runs.
	 */
	public static HugoAgentClass emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new HugoAgentClass[0];
	}

	public HugoAgentClassList()
	{
	}

	public static HugoAgentClassList create()
	{
		return new HugoAgentClassList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	/**
	 * Returns the size after adding.
	 */
	public final int add(HugoAgentClass item)
	{
		// Grows only when full, so the write below always lands in a cell that exists.
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final HugoAgentClassList useEmpty()
	{
		items = emptyItems;
		return this;
	}

	public final HugoAgentClass get(int at)
	{
		return items[at];
	}

	public final void setCapacity(int newCapacity)
	{
		if( newCapacity == items.length )
			return;
		if( newCapacity > 0 )
		{
			HugoAgentClass newitems[] = new HugoAgentClass[newCapacity];
			if( size > 0 )
			{
				// Copies only live cells, so newCapacity must be at least size.
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new HugoAgentClass[4];

	}

	/**
	 * Example: length 0 needing 1 gives 4; length 8 needing 9 gives 16; length 8 needing 30 gives
	 * 30.
	 */
	public final void ensureCapacity(int newCapacity)
	{
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}
}
