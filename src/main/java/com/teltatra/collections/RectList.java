/*
 * Keeps Particle values in a growable array whose first size slots are in use. Lists are sized up
 * front by withCapacity, or its alias createWithCapacity, through allocate; add grows through
 * ensureCapacity and reallocate, and removeAt closes the gap it leaves.
 */
package com.teltatra.collections;

import com.teltatra.unit.Particle;

public class RectList {
    public Particle[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static Particle[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new Particle[0];
    }
    public static RectList withCapacity(int capacity) {
        return (new RectList()).allocate(capacity);
    }
    public static RectList createWithCapacity(int capacity) {
        return withCapacity(capacity);
    }
    public final int add(Particle item) {
        int index = this.size;
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final void removeAt(int index) {
        // Shifts the later entries down one slot to keep the order: removing index 1 from a, b, c,
        // d leaves a, c, d and nulls the old last slot.
        --size;
        if (index < size) {
            for (int j = index; j < size; ++j) {
                this.items[j] = items[j + 1];
            }
        }

        // Clears the slot just vacated at the end, so no stale reference is kept past size.
        items[size] = null;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        // add/grow or shrink
        if (newSize > 0) {
            Particle[] newArray = new Particle[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new Particle[4];
        }
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                // Doubles from a floor of 4, or uses the request if that is larger.
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final RectList allocate(int capacity) {
        // Replaces the array with one of exactly this length, dropping held entries while leaving
        // size untouched.
        items = new Particle[capacity];
        return this;
    }
    public final Particle get(int index) {
        return items[index];
    }
}
