/*
 * Growable array list of GameSettings: add appends at index size and grows items when full.
 * initEmpty must run before create, which points items at the shared static emptyItems.
 */
package com.teltatra.collections;

import com.teltatra.hugo.GameSettings;

public class GameSettingsList
{
	public GameSettings items[] = null;

	public int size = 0;

	public static GameSettings emptyItems[];

	public static void initEmpty()
	{
		emptyItems = new GameSettings[0];
	}

	public GameSettingsList()
	{
	}

	public static GameSettingsList create()
	{
		return new GameSettingsList().useEmpty();
	}

	public final int getSize()
	{
		return size;
	}

	public final int add(GameSettings item)
	{
		if( size == items.length )
			ensureCapacity(size + 1);
		items[size] = item;
		return ++size;
	}

	public final GameSettingsList useEmpty()
	{
		items = emptyItems;
		return this;
	}

	public final GameSettings get(int at)
	{
		// Reads the backing array directly, so indexes between size and capacity give null.
		return items[at];
	}

	public final void setCapacity(int newCapacity)
	{
		if( newCapacity == items.length )
			return;
		// Copies the size used slots; newCapacity must be at least size.
		if( newCapacity > 0 )
		{
			GameSettings newitems[] = new GameSettings[newCapacity];
			if( size > 0 )
			{
				for(int i = 0; i < size; ++i)
					newitems[i] = items[i];
			}
			items = newitems;
		}
		else
			items = new GameSettings[4];

	}

	public final void ensureCapacity(int newCapacity)
	{
		// Empty grows to 4, else doubles unless more is asked: 16 needing 17 becomes 32.
		if( items.length < newCapacity )
			setCapacity(((items.length == 0) ? 4 : (items.length * 2)) >= newCapacity 
							? ((items.length == 0) ? 4 : (items.length * 2))
							: newCapacity);
	}
}
