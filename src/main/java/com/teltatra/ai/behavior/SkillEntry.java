/*
 * Holds a Unit with an int amount and keeps a masked copy of the amount in secureValue. Every
 * write should go through setValue so both fields stay consistent.
 */
package com.teltatra.ai.behavior;

import com.teltatra.app.util.TextUtil;
import com.teltatra.unit.Unit;

public class SkillEntry
{
    public Unit skill;
    public int value;
    // Masked copy of value; restores value if it was altered in memory
    public int secureValue = -57892768;
    
    
    public static SkillEntry create(Unit skill, int amount)
    {
        return (new SkillEntry()).init(skill, amount);
    }
    
    public final int getValue()
    {
        // Skipped while secureValue holds its initial constant. Otherwise a mismatch is repaired,
        // which requires xorMask to undo itself: after setValue(8), a direct write of 1 to value
        // reads back as 8.
        if (this.value != TextUtil.xorMask(this.secureValue) && this.secureValue != -57892768)
        {
            this.value = TextUtil.xorMask(this.secureValue);
        }
        
        return this.value;
    }
    
    public final int getType()
    {
        return this.skill.id;
    }
    
    public final SkillEntry init(Unit skill, int amount)
    {
        this.skill = skill;
        this.setValue(amount);
        return this;
    }
    
    public final int setValue(int amount)
    {
        this.value = amount;
        this.secureValue = TextUtil.xorMask(amount);
        return amount;
    }
}
