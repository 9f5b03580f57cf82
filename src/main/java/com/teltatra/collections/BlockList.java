/*
 * Keeps SpanList values in a growable array; only the first size slots hold entries. Every list
 * from create starts on the shared static emptyArray, so initEmptyArray has to run before create,
 * and the first add then swaps it for a 4-slot array.
 */
package com.teltatra.collections;

public class BlockList {
    public SpanList[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static SpanList[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new SpanList[0];
    }
    public static BlockList create() {
        return (new BlockList()).resetToEmpty();
    }    
    public final int add(SpanList item) {
        int index = this.size;
        // Room runs out exactly when the next index equals the length; an empty list asks for 1
        // and receives 4.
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
            SpanList[] newArray = new SpanList[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new SpanList[4];
        }
    }
    public final BlockList resetToEmpty() {
        items = emptyArray;
        return this;
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                int newSize = items.length == 0 ? 4 : items.length * 2;

                // With length 4 and a request for 20, doubling gives 8, which is too small, so the
                // array goes straight to 20.
                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final SpanList get(int index) {
        return items[index];
    }

    public final int size() {
        return getSize();
    }
}
