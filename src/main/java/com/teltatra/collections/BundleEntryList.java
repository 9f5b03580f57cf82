/*
 * Growable array list of BundleEntry with append, indexed read and removal by left shift. add
 * grows elements through ensureCapacity and setCapacity, and removeAt closes the gap, so items
 * stay in insertion order in the first size slots. create stores emptyArray, so initEmptyArray
 * must run before it.
 */
package com.teltatra.collections;

import com.teltatra.cache.BundleEntry;

public class BundleEntryList {

    public static BundleEntry[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new BundleEntry[0];
    }

    public BundleEntry[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory assigns the shared empty array to the elements field
    public static BundleEntryList create() {
        return new BundleEntryList().useEmptyArray();
    }

    public final BundleEntryList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                BundleEntry[] newArr = new BundleEntry[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new BundleEntry[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // From length 4, a need of 5 gives 8; from length 0, any need up to 4 gives 4.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(BundleEntry item) {
        if (size==elements.length) {
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        return size;
    }

    public final void removeAt(int index) {
        // With size 3, removeAt(2) only decrements size and nulls index 2; removeAt(0) first moves
        // indices 1 and 2 down to 0 and 1.
        size--;
        if (index<size) {
            System.arraycopy(elements, index+1, elements, index, size-index);
        }
        // Clears the vacated last slot so that the array holds no reference past size.
        elements[size] = null;
    }

    public final BundleEntry get(int index) {
        return elements[index];
    }
}
