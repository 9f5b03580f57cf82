/*
 * Growable, reusable array list of DispatchEntry. add appends at index size and grows elements
 * through ensureCapacity and setCapacity, get reads by index, and clear empties the list while
 * keeping its array for later adds. create stores the current emptyArray, so initEmptyArray has to
 * come first.
 */
package com.teltatra.collections;

import com.teltatra.app.util.DispatchEntry;

public class DispatchEntryList {

    public static DispatchEntry[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new DispatchEntry[0];
    }

    public DispatchEntry[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory assigns the shared empty array to the elements field
    public static DispatchEntryList create() {
        return new DispatchEntryList().useEmptyArray();
    }

    public final DispatchEntryList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                DispatchEntry[] newArr = new DispatchEntry[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new DispatchEntry[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 2 with a need of 3 gives 4; length 0 with a need of 7 gives 7, because 4 is
            // too short.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(DispatchEntry item) {
        if (size==elements.length) {
            // On a full array this asks for exactly one more slot, and ensureCapacity then at
            // least doubles the length.
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        return size;
    }

    public final DispatchEntry get(int index) {
        return elements[index];
    }

    public final void clear() {
        // Nulls only the first size slots, since the rest are already null, and keeps the array
        // length.
        for(int i=0;i<size;i++) {
            elements[i] = null;
        }
        size = 0;
    }

}
