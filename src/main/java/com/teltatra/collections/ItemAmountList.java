/*
 * Growable, clearable array list of ItemAmount. add appends at index size and grows elements
 * through ensureCapacity, which picks a length, and setCapacity, which copies the items. get reads
 * by index, and clear drops all items but keeps the capacity. initEmptyArray must run before
 * create, which stores emptyArray.
 */
package com.teltatra.collections;

import com.teltatra.cache.ItemAmount;

public class ItemAmountList {

    public static ItemAmount[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new ItemAmount[0];
    }

    public ItemAmount[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory assigns the shared empty array to the elements field
    public static ItemAmountList create() {
        return new ItemAmountList().useEmptyArray();
    }

    public final ItemAmountList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                ItemAmount[] newArr = new ItemAmount[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new ItemAmount[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 8 with a need of 9 gives 16; from length 0 the first length is 4.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(ItemAmount item) {
        if (size==elements.length) {
            // A first add on the shared zero-length array swaps in a new array of 4 before
            // writing.
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        return size;
    }

    public final ItemAmount get(int index) {
        return elements[index];
    }

    public final void clear() {
        // After clear, adds reuse the same array until it fills again.
        for(int i=0;i<size;i++) {
            elements[i] = null;
        }
        size = 0;
    }

}
