/*
 * Holds one int on a CiList subclass; `setValue` calls the parent's `useEmptyCis` before storing
 * the number.
 */
package com.teltatra.engine;

import com.teltatra.collections.CiList;

public class IntValue extends CiList {
    public int value;
    public static IntValue of(int lvl) {
        return new IntValue().setValue(lvl);
    }
    public final IntValue setValue(int lvl) {
        super.useEmptyCis();
        value = lvl;
        return this;
    }
}
