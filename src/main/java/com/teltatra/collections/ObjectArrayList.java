/*
 * Growable list of arbitrary objects over one array and a count. withCapacity preallocates the
 * array. add grows it through ensureCapacity and setCapacity when full. indexOf finds an entry
 * with ObjectUtil.areEqual, and removeAt deletes by position, shifting later entries down and
 * nulling the freed slot.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.ObjectUtil;

public class ObjectArrayList {

    public static Object[] emptyArray;
    public static void initEmpty() {
        emptyArray = new Object[0];
    }

    public static ObjectArrayList withCapacity(int sz) {
        return new ObjectArrayList().allocate(sz);
    }

    public Object[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    /**
     * Checks slots from start to size and returns the first index where ObjectUtil.areEqual holds.
     * It returns -1 if none does.
     */
    public final int indexOf(Object obj,int start) {
        for (int i = start; i < this.size; i++) {
            if (ObjectUtil.areEqual(this.elements[i],obj)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * idx must be below size. For example, with size 5 and idx 2, entries 3 and 4 move to 2 and 3,
     * and slot 4 is nulled.
     */
    public final void removeAt(int idx) {
        this.size--;
        if (idx < this.size) {
            for (int i = idx; i < this.size; i++) {
                this.elements[i] = this.elements[i+1];
            }
        }
        this.elements[ this.size ] = null;
    }

    public final void setCapacity(int x) {
        if (x == this.elements.length) {
            return;
        }
        // Only size entries are copied, so x must be at least size.
        if (x > 0) {
            Object[] newElems = new Object[x];
            if (this.size > 0) {
                int i = 0;
                do{
                    newElems[i] = this.elements[i];
                    i++;;
                }
                while(i < this.size);
            }
            this.elements = newElems;
        }
        else {
            // a non-positive capacity falls back to the default of 4
            this.elements = new Object[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // Length 0 grows to 4 and any other length doubles. A larger sz overrides that, e.g. 2
            // asked for 10 becomes 10.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * Swaps in a new array of length sz without copying and leaves size as is, so it fits an empty
     * list.
     */
    public final ObjectArrayList allocate(int sz) {
        this.elements = new Object[sz];
        return this;
    }

    public final Object get(int i) {
        return this.elements[i];
    }

    /**
     * Returns the size after the append.
     */
    public final int add(Object x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = x;
        this.size++;
        return this.size;
    }
}
