/*
 * Keeps RouteSpriteList values in a growable array whose first size slots are in use. create
 * starts each list on the shared static emptyArray, so initEmptyArray must run first; add grows
 * through ensureCapacity and reallocate, and clear empties the list while keeping the current
 * array.
 */
package com.teltatra.collections;

public class ImageList {
    public RouteSpriteList[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static RouteSpriteList[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new RouteSpriteList[0];
    }
    public static ImageList create() {
        return (new ImageList()).resetToEmpty();
    }
    public final int add(RouteSpriteList item) {
        int index = this.size;
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final void clear() {
        // Nulls each used slot so the array holds no stale references, then zeroes size; the
        // length stays as it was.
        for(int i = 0; i < size; i++)
            items[i] = null;

        size = 0;
    }
    public final ImageList resetToEmpty() {
        items = emptyArray;
        return this;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        if (newSize > 0) {
            RouteSpriteList[] newArray = new RouteSpriteList[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new RouteSpriteList[4];
        }
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                // Starting from 0 the length becomes 4, then 8, 16 and so on, unless the request
                // is larger.
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final RouteSpriteList get(int index) {
        return items[index];
    }
}
