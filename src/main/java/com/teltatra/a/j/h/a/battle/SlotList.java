/*
 * Growable array list of Slot in which size counts the filled leading slots of elements. add grows
 * the array through ensureCapacity and setCapacity, and removeAt shifts items left. initEmptyArray
 * must run before create, which stores whatever emptyArray holds at that moment.
 */
package com.teltatra.a.j.h.a.battle;

public class SlotList {

    public static Slot[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new Slot[0];
    }

    public Slot[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory assigns the shared empty array to the elements field
    public static SlotList create() {
        return new SlotList().useEmptyArray();
    }

    public final SlotList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                Slot[] newArr = new Slot[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new Slot[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Starting from length 4, a need of 5 gives 8 and a need of 20 gives 20; starting from
            // length 0, the first length is 4.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(Slot item) {
        if (size==elements.length) {
            // An add on the shared zero-length array first swaps in a new array of 4, so the
            // shared one is not written.
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        // Returns the new size, so the first add returns 1.
        return size;
    }

    public final void removeAt(int index) {
        // With size 5, removeAt(1) copies indices 2 to 4 down to 1 to 3, then nulls index 4.
        size--;
        if (index<size) {
            System.arraycopy(elements, index+1, elements, index, size-index);
        }
        elements[size] = null;
    }

    public final Slot get(int index) {
        return elements[index];
    }

}
