/*
 * Keeps SimpleEffect values in a growable array whose first size slots are in use. create points
 * each list at the shared static emptyArray, so initEmptyArray must run first; add grows through
 * ensureCapacity and reallocate.
 */
package com.teltatra.collections;

import com.teltatra.unit.SimpleEffect;

public class StreamList {
    public SimpleEffect[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static SimpleEffect[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new SimpleEffect[0];
    }
    public static StreamList create() {
        return (new StreamList()).resetToEmpty();
    }
    public final int add(SimpleEffect item) {
        int index = this.size;
        // The zero-length starting array always fails this test on the first add and is replaced
        // by a 4-slot array.
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final StreamList resetToEmpty() {
        items = emptyArray;
        return this;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        if (newSize > 0) {
            SimpleEffect[] newArray = new SimpleEffect[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new SimpleEffect[4];
        }
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                // Length 4 asked for 20 doubles to 8, falls short, and so becomes 20.
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final SimpleEffect get(int index) {
        return items[index];
    }
}
