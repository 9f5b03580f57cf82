/*
 * Pairs an IntArrayValue array with a count. create points a new holder at the shared static
 * emptyArray, so initEmpty must run first or elements stays null.
 */
package com.teltatra.collections;

import com.teltatra.engine.IntArrayValue;

public class CellHolder {

    public static IntArrayValue[] emptyArray;
    public static void initEmpty() {
        emptyArray = new IntArrayValue[0];
    }

    public static CellHolder create() {
        return new CellHolder().useEmpty();
    }

    public IntArrayValue[] elements = null;

    public int size = 0;

    public final CellHolder useEmpty() {
        // All holders built by create share this one zero-length array until something replaces
        // it.
        this.elements = emptyArray;
        return this;
    }
}
