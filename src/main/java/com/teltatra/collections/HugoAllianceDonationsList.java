/*
 * Growable list of HugoAllianceDonations with search and removal: add appends and grows the array,
 * while remove finds the first match with indexOf and closes the gap with removeAt. initEmpty must
 * run before create, which shares the static emptyItems array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoAllianceDonations;
import com.teltatra.rfnative.rflib.util.ObjectCompare;

public class HugoAllianceDonationsList
{
	public HugoAllianceDonations items[] = null;

	public int size = 0;

	public static HugoAllianceDonations emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new HugoAllianceDonations[0];
	}

	public HugoAllianceDonationsList()
	{
	}

	public static HugoAllianceDonationsList create()
	{
		return new HugoAllianceDonationsList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final int add(HugoAllianceDonations item)
	{
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final int indexOf(HugoAllianceDonations item, int at)
	{
		// Searches from at up to size, with equality decided by ObjectCompare.areEqual; -1 means
		// no match.
		for(int i = at; i < size; i++)
		    if( ObjectCompare.areEqual(items[i], item) )
			return i; 
				
		return -1;
	}

	public final HugoAllianceDonationsList useEmpty()
	{
		items = emptyItems;
		return this;
	}

	public final void remove(HugoAllianceDonations item)
	{
		// Only the first match is removed; later duplicates stay.
		int i = indexOf(item, 0);
		if (i >= 0) 
		    removeAt(i);
	}

	public final void removeAt(int at)
	{
		// at must be below size; later items shift left one slot, so with size 3 and at 0, slots 1
		// and 2 move to 0 and 1 and slot 2 is nulled.
		--size;
		if (at < size)
		    for(int i = at; i < size; i++)
			items[i] = items[i + 1];
		items[size] = null;
	}

	public final HugoAllianceDonations get(int at)
	{
		return items[at];
	}

	public final void setCapacity(int newCapacity)
	{
		if( newCapacity == items.length )
			return;
		if( newCapacity > 0 )
		{
			HugoAllianceDonations newitems[] = new HugoAllianceDonations[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new HugoAllianceDonations[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}
}
