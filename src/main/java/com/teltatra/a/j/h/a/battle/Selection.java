/*
 * Holds a selection as a type code and an index. hasSelection() reads only type, where 0 means
 * none.
 */
package com.teltatra.a.j.h.a.battle;

public class Selection
{
    public static Selection create()
    {
        return new Selection().init();
    }

    public final boolean hasSelection()
    {
        return this.type != 0;
    }

    public final Selection init()
    {
        return this;
    }

    public int type = 0;
    public int selectedIndex = -1;
}
