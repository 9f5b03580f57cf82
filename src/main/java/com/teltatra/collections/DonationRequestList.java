/*
 * List of DonationRequest held in an array that add grows on demand; size counts the filled slots
 * from the front. Run initEmpty before create, whose useEmpty shares the static emptyItems array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.DonationRequest;

public class DonationRequestList
{
	public DonationRequest items[] = null;

	public int size = 0;

	public static DonationRequest emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new DonationRequest[0];
	}

	public DonationRequestList()
	{
	}

	public static DonationRequestList create()
	{
		return new DonationRequestList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final int add(DonationRequest item)
	{
		// It grows only when every slot is taken, so the first add replaces the zero-length shared
		// array.
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final DonationRequestList useEmpty()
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
			DonationRequest newitems[] = new DonationRequest[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new DonationRequest[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// From length 0 the target is 4; otherwise double, or the request if that is bigger, e.g.
		// 4 needing 10 gives 10.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}

	public final DonationRequest get(int at)
	{
		return items[at];
	}
}
