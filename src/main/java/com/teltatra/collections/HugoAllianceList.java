/*
 * Keeps HugoAlliance objects in an array that grows as add fills it, with size counting the used
 * front slots. initEmpty has to be called before create, because create assigns the static
 * emptyItems to items.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoAlliance;

public class HugoAllianceList
{
	public HugoAlliance items[] = null;

	public int size = 0;

	public static HugoAlliance emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new HugoAlliance[0];
	}

	public HugoAllianceList()
	{
	}

	public static HugoAllianceList create()
	{
		return new HugoAllianceList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final int add(HugoAlliance item)
	{
		// Growing first means the shared zero-length array is replaced, never written.
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final HugoAllianceList useEmpty()
	{
		items = emptyItems;
		return this;
	}

	public final HugoAlliance get(int at)
	{
		return items[at];
	}

	public final void setCapacity(int newCapacity)
	{
		if( newCapacity == items.length )
			return;
		if( newCapacity > 0 )
		{
			HugoAlliance newitems[] = new HugoAlliance[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new HugoAlliance[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// Target is 4 from empty, else twice the length or the request if larger: 4 needing 6
		// gives 8.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}
}
