/*
 * Growable array list of KeyValue, sized up front by create and allocate, with append, indexed
 * read, ordered removal and clear. add grows elements through ensureCapacity and setCapacity when
 * the array is full. removeAt shifts later items left, and clear nulls the used slots while
 * keeping the array for reuse.
 */
package com.teltatra.collections;

import com.teltatra.a.j.h.pathing.KeyValue;

public class PathCacheOrderList {

    public static KeyValue[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new KeyValue[0];
    }

    public KeyValue[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory allocates the elements array with the given capacity
    public static PathCacheOrderList create(int initialCapacity) {
        return new PathCacheOrderList().allocate(initialCapacity);
    }

    public final PathCacheOrderList allocate(int initialCapacity) {
        // A negative capacity throws NegativeArraySizeException; zero is allowed, and the first
        // add then grows the array to 4.
        elements = new KeyValue[initialCapacity];
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                KeyValue[] newArr = new KeyValue[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new KeyValue[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 4 with a need of 5 gives 8; length 0 gives 4.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(KeyValue item) {
        if (size==elements.length) {
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        return size;
    }

    public final KeyValue get(int index) {
        return elements[index];
    }

    public final void clear() {
        // Only the first size slots can be non-null, so the loop stops there.
        for(int i=0;i<size;i++) {
            elements[i] = null;
        }
        size = 0;
    }

    public final void removeAt(int index) {
        // With size 3, removeAt(0) moves indices 1 and 2 to 0 and 1, then nulls index 2.
        size--;
        if (index<size) {
            System.arraycopy(elements, index+1, elements, index, size-index);
        }
        elements[size] = null;
    }

}
