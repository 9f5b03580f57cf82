package com.teltatra.unit;

import com.teltatra.engine.ValueCache;

public class ResourceAmount
extends ValueCache
{
    public int lastScroll = 0;
    public static ResourceAmount newInstance()
    {
       return(new ResourceAmount().reset());
    }
    /**
     * Adjust the value by amount * step, clamping to 0..getValueY().
     * Unless force is set, notifies the owner when the value actually changes.
     * Returns the part of the change that did not fit into the range.
     */
    public final int scrollBy(PlacedUnit owner, int amount, int step, boolean force, int direction)
    {
       int val;

       // Ignore a repeated request with the same direction
       if(direction != -1)
       {
          if(direction == lastScroll)
             return(amount);
          lastScroll = direction;
       }

       int delta = amount * step;
       int oldValue = getValueX();
       int newValue = oldValue + delta;

       val = 0;

       // With value 8, max 10, amount 2 and step 3, the new value 14 is clamped to 10, the owner
       // gets +2, and 4 is returned.
       if(newValue > getValueY())
       {
          val = newValue - getValueY();
          newValue = getValueY();
       }
       else if(newValue < 0)
       {
          val = 0 - newValue;
          newValue = 0;
       }
       else
       {
          val = 0;
       }

       // With force set, the stored value is not updated either; only the leftover is returned.
       if(!force && getValueX() != newValue)
       {
          owner.applyModifiers(getResource(), newValue - getValueX());
          setValueX(newValue);
       }

       return(val);
    }
    public final ResourceRef getResource()
    {
       return((ResourceRef) source);
    }
    public final int add(PlacedUnit owner, int amount, int step, boolean force, int direction)
    {
       return(scrollBy(owner, amount, step, force, direction));
    }
    public final ResourceRef any()
    {
       return(getResource());
    }
    public final ResourceRef getSource()
    {
       return(getResource());
    }
    public final int getAmount()
    {
       return(getValueX());
    }
    public final int setAmount(int value)
    {
       return(setValueX(value));
    }
    public final ResourceAmount reset()
    {
       self();
       return(this);
    }
}
