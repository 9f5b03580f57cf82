/*
 * Keeps SettingsStore values in a growable array whose first size slots are in use. Lists come
 * from withCapacity, which sizes the array up front through allocate instead of using emptyArray;
 * add grows it further through ensureCapacity and reallocate.
 */
package com.teltatra.collections;

import com.teltatra.facebook.SettingsStore;

public class PointerList {
    public SettingsStore[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static SettingsStore[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new SettingsStore[0];
    }
    public static PointerList withCapacity(int capacity) {
        return (new PointerList()).allocate(capacity);
    }
    public final int add(SettingsStore item) {
        int index = this.size;
        // A list made with withCapacity(0) has length 0 here, so the first add grows it to 4.
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        // add/grow or shrink
        if (newSize > 0) {
            SettingsStore[] newArray = new SettingsStore[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new SettingsStore[4];
        }
    }

    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                // Doubles the length, or jumps to the request when doubling falls short.
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final PointerList allocate(int capacity) {
        // Replaces the array with one of exactly this length, dropping any held entries while
        // leaving size untouched; a negative capacity throws NegativeArraySizeException.
        items = new SettingsStore[capacity];
        return this;
    }
    public final SettingsStore get(int index) {
        return items[index];
    }
}
