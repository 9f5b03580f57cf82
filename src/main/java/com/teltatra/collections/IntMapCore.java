/*
 * Holds no state; create returns a new instance through self.
 */
package com.teltatra.collections;

public class IntMapCore  
{
    public static IntMapCore create()
    {
        return new IntMapCore().self();
    }

    public final IntMapCore self()
    {
        return this;
    }

}
