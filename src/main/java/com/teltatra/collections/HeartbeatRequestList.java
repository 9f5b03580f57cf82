/*
 * Growable list of HeartbeatRequest backed by items, with size counting the slots filled from
 * index 0. A list from create shares the static emptyItems, so initEmpty has to be called earlier
 * and add must grow before its first write.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HeartbeatRequest;

public class HeartbeatRequestList
{
	public HeartbeatRequest items[] = null;

	public int size = 0;

	public static HeartbeatRequest emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new HeartbeatRequest[0];
	}

	public HeartbeatRequestList()
	{
	}

	public static HeartbeatRequestList create()
	{
		return new HeartbeatRequestList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final int add(HeartbeatRequest item)
	{
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		// Returns the count after adding, e.g. 1 for the first item.
		return ++size;
	}

	public final HeartbeatRequestList useEmpty()
	{
		items = emptyItems;
		return this;
	}

	public final HeartbeatRequest get(int at)
	{
		return items[at];
	}

	public final void setCapacity(int newCapacity)
	{
		if( newCapacity == items.length )
			return;
		if( newCapacity > 0 )
		{
			HeartbeatRequest newitems[] = new HeartbeatRequest[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new HeartbeatRequest[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// Length 8 asked for 9 becomes 16; length 0 asked for 1 becomes 4.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}
}
