/*
 * Holds RemovalRequest references in an array with a separate count. Instances from create start
 * on the shared emptyArray, which initEmpty must have set first.
 */
package com.teltatra.collections;

import com.teltatra.engine.RemovalRequest;

public class ColumnHolder {

    public static RemovalRequest[] emptyArray;
    public static void initEmpty() {
        emptyArray = new RemovalRequest[0];
    }

    public static ColumnHolder create() {
        return new ColumnHolder().useEmpty();
    }

    public RemovalRequest[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    /**
     * Nulls only the first size slots, so the requests are no longer referenced, then resets the
     * count. The array and its length are kept for reuse.
     */
    public final void clear() {
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = null;
        }
        this.size = 0;
    }

    public final ColumnHolder useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    /**
     * Reads the array directly, so i must be below size.
     */
    public final RemovalRequest get(int i) {
        return this.elements[i];
    }
}
