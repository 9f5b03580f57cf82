package com.teltatra.a.j.h.a.battle;

import com.teltatra.hugo.page.Page;

/**
 * Field holder: anchor starts null, and width and index start at zero.
 */
public class Tooltip
{
    public static Tooltip create()
    {
        return new Tooltip().init();
    }

    public final Tooltip init()
    {
        return this;
    }

    public Page anchor;
    public int width;
    public int index;
}
