/*
 * Mutable holder for a boolean array. of stores the given array reference and returns the holder
 * for chaining.
 */
package com.teltatra.engine;

public class BoolArrayHolder {
    public boolean[] flags;

    public static BoolArrayHolder of(boolean[] values) {
        BoolArrayHolder result = new BoolArrayHolder();
        return result.setFlags(values);
    }

    public final BoolArrayHolder setFlags(boolean[] value) {
        flags = value;
        return this;
    }
}
