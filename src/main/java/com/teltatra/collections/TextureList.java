/*
 * Keeps Texture values in a growable array whose first size slots are in use. create starts on the
 * shared static emptyArray, which initEmptyArray must set first, while createWithCapacity sizes
 * the array up front through allocate. add grows through ensureCapacity and reallocate, removeAt
 * shifts later entries down, and clear nulls the used slots.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.Texture;

public class TextureList {
    public Texture[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static Texture[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new Texture[0];
    }
    public static TextureList create() {
        return (new TextureList()).resetToEmpty();
    }
    public static TextureList createWithCapacity(int capacity) {
        // Takes the exact length asked for; 0 gives an empty array that the first add grows to 4.
        return (new TextureList()).allocate(capacity);
    }
    public final int add(Texture item) {
        int index = this.size;
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final void removeAt(int index) {
        // Removing index 0 from a, b, c moves b and c down one slot and nulls slot 2.
        --size;
        if (index < size) {
            for (int j = index; j < size; ++j) {
                this.items[j] = items[j + 1];
            }
        }
        items[size] = null;
    }
    public final TextureList resetToEmpty() {
        items = emptyArray;
        return this;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        if (newSize > 0) {
            Texture[] newArray = new Texture[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new Texture[4];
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
    public final void clear() {
        // Nulls each used slot so no Texture reference lingers, then zeroes size while keeping the
        // array length.
        for(int i = 0; i < size; i++)
            items[i] = null;

        size = 0;
    }
    public final TextureList allocate(int capacity) {
        // Replaces the array with one of exactly this length, dropping held entries without
        // changing size.
        items = new Texture[capacity];
        return this;
    }
    public final Texture get(int index) {
        return items[index];
    }
}
