/*
 * Keeps its own copy of an int array: copyFrom allocates a fresh array and copies every element,
 * so later writes to the source don't change values.
 */
package com.teltatra.a.j.h.pathing;

public class IntArrayHolder {
    public int[] values;

    public static IntArrayHolder of(int[] iArr) {
        return new IntArrayHolder().copyFrom(iArr);
    }

    public final IntArrayHolder copyFrom(int[] iArr) {
        this.values = new int[iArr.length];
        for (int i = 0; i < iArr.length; i++) {
            this.values[i] = iArr[i];
        }
        return this;
    }
}
