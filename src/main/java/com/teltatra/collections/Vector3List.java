/*
 * Keeps Vector3 values in a growable array whose first size slots are in use. create starts each
 * list on the shared static emptyArray, so initEmptyArray must run before the first add reads its
 * length; growth goes through ensureCapacity and reallocate.
 */
package com.teltatra.collections;

import com.teltatra.math2.Vector3;

public class Vector3List {
    public Vector3[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static Vector3[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new Vector3[0];
    }
    public static Vector3List create() {
        return (new Vector3List()).resetToEmpty();
    }
    public final Vector3List resetToEmpty() {
        items = emptyArray;
        return this;
    }
    public final int add(Vector3 item) {
        int index = this.size;
        // Returns the new count rather than the slot index, so the first add returns 1 after
        // growing to 4 slots.
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        if (newSize > 0) {
            Vector3[] newArray = new Vector3[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new Vector3[4];
        }
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                // Doubles from a floor of 4, or uses the request when doubling falls short.
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final Vector3 get(int index) {
        return items[index];
    }
}
