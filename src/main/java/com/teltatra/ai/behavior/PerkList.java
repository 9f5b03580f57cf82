/*
 * Keeps PerkEntry objects keyed by perk id, and add merges amounts for ids already present. The
 * entry array exists only after init, which create calls.
 */
package com.teltatra.ai.behavior;

import com.teltatra.collections.GrowablePerkEntryArray;
import com.teltatra.unit.ResourceRecord;

public class PerkList
{
    public GrowablePerkEntryArray perks;
    
    
    public static PerkList create()
    {
        return (new PerkList()).init();
    }
    
    public final int size()
    {
        return this.perks.getSize();
    }
    
    public final void clear()
    {
        this.perks.clear();
    }
    
    public final PerkList init()
    {
        this.perks = GrowablePerkEntryArray.create();
        return this;
    }
    
    public final void add(ResourceRecord perk, int amount)
    {
        // A linear search finds the entry to merge into: add(perk 2, 3) twice gives one entry
        // worth 6. Negative amounts subtract, and int overflow wraps around.
        for (int index = 0; index < this.perks.getSize(); ++index)
        {
            PerkEntry entry = this.perks.get(index);
            
            if (entry.perk.id == perk.id)
            {
                entry.setValue(entry.getValue() + amount);
                return;
            }
        }
        
        // A new entry is appended only when no entry has this perk's id.
        this.perks.add(PerkEntry.create(perk, amount));
    }
    
    public final PerkEntry get(int index)
    {
        return this.perks.get(index);
    }
    
    public final PerkEntry find(int id)
    {
        for (int index = 0; index < this.perks.getSize(); ++index)
        {
            PerkEntry entry = this.perks.get(index);
            
            if (entry.perk.id == id)
            {
                return entry;
            }
        }
        
        // Returns null when no entry has the id, so callers must handle that case.
        return null;
    }
}
