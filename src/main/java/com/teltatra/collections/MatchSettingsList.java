/*
 * Growable array list of MatchSettings with append, indexed read and ordered removal. add grows
 * elements through ensureCapacity and setCapacity. removeAt shifts later items left and nulls the
 * freed tail slot, so items stay packed in insertion order in the first size slots. initEmptyArray
 * must run before create, which stores emptyArray.
 */
package com.teltatra.collections;

import com.teltatra.a.j.h.spawning.MatchSettings;

public class MatchSettingsList {

    public static MatchSettings[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new MatchSettings[0];
    }

    public MatchSettings[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory assigns the shared empty array to the elements field
    public static MatchSettingsList create() {
        return new MatchSettingsList().useEmptyArray();
    }

    public final MatchSettingsList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                // Copies the first size items, so newCapacity must be at least size.
                MatchSettings[] newArr = new MatchSettings[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new MatchSettings[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 4 with a need of 5 gives 8; length 0 with a need of 1 gives 4.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(MatchSettings item) {
        if (size==elements.length) {
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        // Returns the new size, so the first add returns 1.
        return size;
    }

    public final void removeAt(int index) {
        size--;
        // With size 4, removeAt(1) copies indices 2 and 3 down to 1 and 2, then nulls index 3.
        if (index<size) {
            System.arraycopy(elements, index+1, elements, index, size-index);
        }
        elements[size] = null;
    }

    public final MatchSettings get(int index) {
        return elements[index];
    }
}
