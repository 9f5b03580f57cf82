/*
 * Pairs a UnitInfo with an int amount and keeps a masked copy in secureValue. Every write should
 * go through setValue so both fields stay in step.
 */
package com.teltatra.ai.behavior;

import com.teltatra.app.util.TextUtil;
import com.teltatra.unit.UnitInfo;

public class ItemEntry
{
    public UnitInfo item;
    public int value;
    // Masked copy of value; restores value if it was altered in memory
    public int secureValue = -57892768;
    
    
    public static ItemEntry create(UnitInfo item, int amount)
    {
        return (new ItemEntry()).init(item, amount);
    }
    
    public final int getValue()
    {
        // No check is made while secureValue still holds its initial constant. The check relies on
        // xorMask undoing itself, so that xorMask(xorMask(n)) equals n. For example, after
        // setValue(5), a direct write of 7 to value is turned back to 5 on the next read.
        if (this.value != TextUtil.xorMask(this.secureValue) && this.secureValue != -57892768)
        {
            this.value = TextUtil.xorMask(this.secureValue);
        }
        
        return this.value;
    }
    
    public final int getType()
    {
        return this.item.id;
    }
    
    public final ItemEntry init(UnitInfo item, int amount)
    {
        this.item = item;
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
