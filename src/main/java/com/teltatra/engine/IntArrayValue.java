/*
 * Wraps an int array and stores the given reference without copying it.
 */
package com.teltatra.engine;

public class IntArrayValue {
    public int[] ints;
    public static IntArrayValue of(int[] ints) {
        return new IntArrayValue().setInts(ints);
    }
    public final IntArrayValue setInts(int[] ints) {
        this.ints = ints;
        return this;
    }
}
