/*
 * Holds FacebookFriendPendingList objects in a growable array where size counts the slots in use.
 * create leaves items on the static emptyItems array, so initEmpty must have run before, and the
 * first add swaps in a fresh array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.FacebookFriendPendingList;

public class FacebookFriendPendingListList
{
	public FacebookFriendPendingList items[] = null;

	public int size = 0;

	public static FacebookFriendPendingList emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new FacebookFriendPendingList[0];
	}

	public FacebookFriendPendingListList()
	{
	}

	public static FacebookFriendPendingListList create()
	{
		return new FacebookFriendPendingListList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final int add(FacebookFriendPendingList item)
	{
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final FacebookFriendPendingListList useEmpty()
	{
		items = emptyItems;
		return this;
	}

	public final FacebookFriendPendingList get(int at)
	{
		// An index at or past size but within capacity returns null; one beyond capacity throws
		// ArrayIndexOutOfBoundsException.
		return items[at];
	}

	public final void setCapacity(int newCapacity)
	{
		if( newCapacity == items.length )
			return;
		if( newCapacity > 0 )
		{
			FacebookFriendPendingList newitems[] = new FacebookFriendPendingList[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new FacebookFriendPendingList[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// Example: length 2 needing 3 grows to 4, and length 0 needing 1 grows to 4.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}
}
