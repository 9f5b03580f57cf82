/*
 * Growable array list of ParamSet with append, indexed read and order-keeping removal. add grows
 * elements through ensureCapacity, which chooses the length, and setCapacity, which copies the
 * items over. create stores whatever emptyArray holds, so initEmptyArray must run first.
 */
package com.teltatra.collections;

import com.teltatra.params.ParamSet;

public class ParamSetList {

    public static ParamSet[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new ParamSet[0];
    }

    public ParamSet[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory assigns the shared empty array to the elements field
    public static ParamSetList create() {
        return new ParamSetList().useEmptyArray();
    }

    public final ParamSetList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                ParamSet[] newArr = new ParamSet[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new ParamSet[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 16 with a need of 17 gives 32; length 2 with a need of 10 gives 10.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(ParamSet item) {
        // Because of this check, ensureCapacity runs only when the next write would fall past the
        // end of the array.
        if (size==elements.length) {
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        return size;
    }

    public final void removeAt(int index) {
        size--;
        // Removing the last item, at index size minus one, skips the copy and only nulls that
        // slot.
        if (index<size) {
            System.arraycopy(elements, index+1, elements, index, size-index);
        }
        elements[size] = null;
    }

    public final ParamSet get(int index) {
        return elements[index];
    }
}
