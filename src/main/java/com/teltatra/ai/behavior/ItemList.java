/*
 * Keeps ItemEntry objects keyed by item id, with at most one entry per id when filled only through
 * add. create calls init, which must run before any other method.
 */
package com.teltatra.ai.behavior;

import com.teltatra.collections.GrowableItemEntryArray;
import com.teltatra.unit.UnitInfo;

public class ItemList
{
    public GrowableItemEntryArray items;
    
    
    public static ItemList create()
    {
        return (new ItemList()).init();
    }
    
    public final int size()
    {
        return this.items.getSize();
    }
    
    public final ItemList init()
    {
        this.items = GrowableItemEntryArray.create();
        return this;
    }
    
    public final void clear()
    {
        this.items.clear();
    }
    
    public final void add(UnitInfo item, int amount)
    {
        // A linear scan merges duplicates: add(item 3, 5) then add(item 3, 2) leaves a single
        // entry worth 7. Negative amounts reduce the value, and int overflow wraps around.
        for (int index = 0; index < this.items.getSize(); ++index)
        {
            ItemEntry entry = this.items.get(index);
            
            if (entry.item.id == item.id)
            {
                entry.setValue(entry.getValue() + amount);
                return;
            }
        }
        
        // An entry is created only when no existing entry has the same id.
        this.items.add(ItemEntry.create(item, amount));
    }
    
    public final ItemEntry get(int index)
    {
        return this.items.get(index);
    }
    
    public final ItemEntry find(int id)
    {
        for (int index = 0; index < this.items.getSize(); ++index)
        {
            ItemEntry entry = this.items.get(index);
            
            if (entry.item.id == id)
            {
                return entry;
            }
        }
        
        // Returns null when no entry has this id, so callers must check the result.
        return null;
    }
}
