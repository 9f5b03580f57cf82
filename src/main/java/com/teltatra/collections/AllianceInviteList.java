/*
 * Keeps AllianceInvite objects in a growable array, with size counting the filled slots from index
 * 0. initEmpty must run before create, because create shares the static emptyItems array and add
 * reads its length.
 */
package com.teltatra.collections;

import com.teltatra.hugo.AllianceInvite;

public class AllianceInviteList
{
	public AllianceInvite items[] = null;

	public int size = 0;

	public static AllianceInvite emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new AllianceInvite[0];
	}

	public AllianceInviteList()
	{
	}

	public static AllianceInviteList create()
	{
		return new AllianceInviteList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final void clear()
	{
		// Clearing the used slots drops their references; capacity is kept.
		for(int i = 0; i < size; i++)
			items[i] = null;
		size = 0;
	}

	public final int add(AllianceInvite item)
	{
		// A full array, even the shared empty one, is replaced first, so emptyItems is never
		// written.
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final AllianceInviteList useEmpty()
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
			AllianceInvite newitems[] = new AllianceInvite[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new AllianceInvite[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// Length 0 grows to 4, length 4 needing 5 grows to 8, and a request beyond double is taken
		// as is.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}

	public final AllianceInvite get(int at)
	{
		return items[at];
	}
}
