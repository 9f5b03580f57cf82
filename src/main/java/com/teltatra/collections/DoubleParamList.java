/*
 * Append-only growable array list of DoubleParam: add writes at index size and grows elements
 * through ensureCapacity and setCapacity when it is full. create stores the current emptyArray, so
 * initEmptyArray must run first. This class has no getter, and elements and size are public.
 */
package com.teltatra.collections;

import com.teltatra.params.DoubleParam;

public class DoubleParamList {

    public static DoubleParam[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new DoubleParam[0];
    }

    public DoubleParam[] elements = null;
    public int size = 0;

    // factory assigns the shared empty array to the elements field
    public static DoubleParamList create() {
        return new DoubleParamList().useEmptyArray();
    }

    public final DoubleParamList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        // Only the first size items are copied, so newCapacity must be at least size.
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                DoubleParam[] newArr = new DoubleParam[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new DoubleParam[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 4 with a need of 6 gives 8; length 4 with a need of 9 gives 9.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(DoubleParam item) {
        if (size==elements.length) {
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        // Returns the size after the append.
        return size;
    }
}
