/*
 * Holds a row, a count starting at 0, a scale, and an icon vector starting as Vec22.zero().
 */
package com.teltatra.a.j.h.a.battle;

import com.teltatra.engine.Vec22;

public class Slot
{
    public static Slot create()
    {
        return new Slot().init();
    }

    public final Slot init()
    {
        return this;
    }

    public int row;
    public int count = 0;
    public float scale;
    public Vec22 icon = Vec22.zero();
}
