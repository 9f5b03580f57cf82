/*
 * Keeps Matrix4 values in a growable array whose first size slots are in use. Lists from create
 * share the static emptyArray, which initEmptyArray must set before the first add reads its
 * length; growth goes through ensureCapacity and reallocate.
 */
package com.teltatra.collections;

import com.teltatra.math2.Matrix4;

public class Matrix4List {
    public Matrix4[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static Matrix4[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new Matrix4[0];
    }
    public static Matrix4List create() {
        return (new Matrix4List()).resetToEmpty();
    }
    public final int add(Matrix4 item) {
        int index = this.size;
        // The shared zero-length array always fails this test on the first add, so it is replaced
        // before any write.
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final Matrix4List resetToEmpty() {
        items = emptyArray;
        return this;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        // add/grow or shrink
        if (newSize > 0) {
            Matrix4[] newArray = new Matrix4[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new Matrix4[4];
        }
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                // Doubles from a floor of 4, or uses the request itself if that is larger: length
                // 4 asked for 20 becomes 20.
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final Matrix4 get(int index){
        return items[index];
    }
}
