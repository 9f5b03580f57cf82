/*
 * Growable array list of LocalizedLabelView with append, indexed read and indexed overwrite. add
 * grows elements through ensureCapacity and setCapacity when the array is full, while setAt
 * replaces one slot without touching size. create stores the current emptyArray, so initEmptyArray
 * must run before it.
 */
package com.teltatra.collections;

import com.teltatra.ui.binding.LocalizedLabelView;

public class LocalizedLabelViewList {

    public static LocalizedLabelView[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new LocalizedLabelView[0];
    }

    public LocalizedLabelView[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory assigns the shared empty array to the elements field
    public static LocalizedLabelViewList create() {
        return new LocalizedLabelViewList().useEmptyArray();
    }

    public final LocalizedLabelViewList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                LocalizedLabelView[] newArr = new LocalizedLabelView[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new LocalizedLabelView[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 4 with a need of 5 gives 8, and length 8 with a need of 30 gives 30.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(LocalizedLabelView item) {
        if (size==elements.length) {
            // An add on the shared zero-length array replaces it with an array of 4 before the
            // write.
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        // Returns the new size; the added item sits at index size minus one.
        return size;
    }

    public final LocalizedLabelView get(int index) {
        return elements[index];
    }

    /**
     * Overwrites one slot, leaves size unchanged and returns the stored item.
     */
    public final LocalizedLabelView setAt(LocalizedLabelView item, int index) {
        elements[index] = item;
        return item;
    }

}
