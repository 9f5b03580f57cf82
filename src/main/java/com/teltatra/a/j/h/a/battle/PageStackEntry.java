package com.teltatra.a.j.h.a.battle;

import com.teltatra.hugo.page.Page;

/**
 * Field holder: anchor starts null, and stackIndex and index start at zero.
 */
public class PageStackEntry
{
    public static PageStackEntry create()
    {
        return new PageStackEntry().init();
    }

    public final PageStackEntry init()
    {
        return this;
    }

    public Page anchor;
    public int stackIndex;
    public int index;
}
