/*
 * Growable array list of ActionItemBinding, appended to by add and read by get, in which size
 * counts the filled leading slots of elements. add grows the array through ensureCapacity, which
 * picks the new length, and setCapacity, which copies the items. create stores the current
 * emptyArray, so initEmptyArray has to run first or elements stays null.
 */
package com.teltatra.collections;

import com.teltatra.ui.binding.ActionItemBinding;

public class ActionItemBindingList {

    public static ActionItemBinding[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new ActionItemBinding[0];
    }

    public ActionItemBinding[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory assigns the shared empty array to the elements field
    public static ActionItemBindingList create() {
        return new ActionItemBindingList().useEmptyArray();
    }

    public final ActionItemBindingList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        // The copy moves the first size items, so newCapacity must be at least size; an equal
        // length leaves the array as it is.
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                ActionItemBinding[] newArr = new ActionItemBinding[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new ActionItemBinding[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // An empty array starts at 4 and any other doubles: length 8 with a need of 9 becomes
            // 16.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(ActionItemBinding item) {
        if (size==elements.length) {
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        // Returns the size after the append.
        return size;
    }

    public final ActionItemBinding get(int index) {
        return elements[index];
    }

}
