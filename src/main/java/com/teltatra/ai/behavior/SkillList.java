/*
 * Keeps SkillEntry objects keyed by the skill Unit's id, merging amounts for repeated ids. create
 * calls init, which must run before any other method uses the array.
 */
package com.teltatra.ai.behavior;

import com.teltatra.collections.GrowableSkillEntryArray;
import com.teltatra.unit.Unit;

public class SkillList
{
    public GrowableSkillEntryArray skills;
    
    
    public static SkillList create()
    {
        return (new SkillList()).init();
    }
    
    public final int size()
    {
        return this.skills.getSize();
    }
    
    public final void clear()
    {
        this.skills.clear();
    }
    
    public final SkillList init()
    {
        this.skills = GrowableSkillEntryArray.create();
        return this;
    }
    
    public final void add(Unit skill, int amount)
    {
        // A linear scan merges a repeated id into its entry: add(skill 5, 1) then add(skill 5, 4)
        // gives one entry worth 5. Negative amounts subtract, and int overflow wraps.
        for (int index = 0; index < this.skills.getSize(); ++index)
        {
            SkillEntry entry = this.skills.get(index);
            
            if (entry.skill.id == skill.id)
            {
                entry.setValue(entry.getValue() + amount);
                return;
            }
        }
        
        // An entry is appended only when no existing entry has this skill's id.
        this.skills.add(SkillEntry.create(skill, amount));
    }
    
    public final SkillEntry get(int index)
    {
        return this.skills.get(index);
    }
    
    public final SkillEntry find(int id)
    {
        for (int index = 0; index < this.skills.getSize(); ++index)
        {
            SkillEntry entry = this.skills.get(index);
            
            if (entry.skill.id == id)
            {
                return entry;
            }
        }
        
        // Returns null when the id is absent, so callers must check before use.
        return null;
    }
}
