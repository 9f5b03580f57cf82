/*
 * Growable list of Element references built through withCapacity, which sizes the backing array up
 * front. add appends and, when every slot is used, grows the array through ensureCapacity and
 * setCapacity. removeAt closes the gap by shifting later elements down. size counts only the live
 * entries at the front of the array.
 */
package com.teltatra.collections;

import com.teltatra.motion.Element;

public class JobArrayList {

    public static Element[] emptyArray;
    public static void initEmpty() {
        emptyArray = new Element[0];
    }

    public static JobArrayList withCapacity(int sz) {
        return new JobArrayList().allocate(sz);
    }

    public Element[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    /**
     * Grows only when full, then returns the new size.
     */
    public final int add(Element x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = x;
        this.size++;
        return this.size;
    }

    /**
     * idx must be below size. For example, with size 3 and idx 0, entries 1 and 2 move down and
     * slot 2 is nulled so it holds no stale reference.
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
        // The copy loop reads size entries, so x must be at least size.
        if (x > 0) {
            Element[] newElems = new Element[x];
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
            this.elements = new Element[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // A zero-length array grows to 4, and any other length doubles. sz is used when it is
            // larger still, e.g. 8 asked for 20 becomes 20.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * Reads the array directly; i should be below size.
     */
    public final Element get(int i) {
        return this.elements[i];
    }

    /**
     * Installs a fresh array of length sz without copying or changing size, so it suits only a
     * list that holds nothing yet.
     */
    public final JobArrayList allocate(int sz) {
        this.elements = new Element[sz];
        return this;
    }

}
