/*
 * Keeps Quaternion values in a growable array whose first size slots are in use. create starts
 * each list on the static emptyArray, which initEmptyArray must set first; add grows through
 * ensureCapacity, which picks the length, and reallocate, which copies the used slots.
 */
package com.teltatra.collections;

import com.teltatra.math2.Quaternion;

public class QuaternionList {
    public Quaternion[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static Quaternion[] emptyArray;
    public static QuaternionList create() {
        return new QuaternionList().resetToEmpty();
    }
    public static void initEmptyArray() {
        emptyArray = new Quaternion[0];
    }
    public final int add(Quaternion item) {
        int index = this.size;
        // Growth happens only when every slot is used; the first add on an empty list yields a
        // 4-slot array.
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final QuaternionList resetToEmpty() {
        items = emptyArray;
        return this;
    }
    public final void reallocate(int newSize) {
        // Asking for the current length does nothing; a non-positive length gives a fresh 4-slot
        // array with none copied.
        if (newSize == items.length) return;

        // add/grow or shrink
        if (newSize > 0) {
            Quaternion[] newArray = new Quaternion[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new Quaternion[4];
        }
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final Quaternion get(int index) {
        return items[index];
    }
}
