/*
 * Growable list of StyleFactory references: an array plus a count of live entries. create shares
 * the static zero-length emptyArray, so initEmpty must have run. The first add then moves the list
 * to a new array of 4. Later adds that find the array full double it through ensureCapacity, which
 * hands the new length to setCapacity to copy the entries.
 */
package com.teltatra.collections;

import com.teltatra.a.p.style.StyleFactory;

public class HandlerArrayList {

    public static StyleFactory[] emptyArray;
    public static void initEmpty() {
        emptyArray = new StyleFactory[0];
    }

    public static HandlerArrayList create() {
        return new HandlerArrayList().useEmpty();
    }

    public StyleFactory[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    public final HandlerArrayList useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    /**
     * Returns the size after appending, e.g. 1 for the first item.
     */
    public final int add(StyleFactory item) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = item;
        this.size++;
        return this.size;
    }

    /**
     * Returns early when the length already matches. Otherwise all size entries are copied, so x
     * must be at least size.
     */
    public final void setCapacity(int x) {
        if (x == this.elements.length) {
            return;
        }
        if (x > 0) {
            StyleFactory[] newElems = new StyleFactory[x];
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
            this.elements = new StyleFactory[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // From length 0 the next length is 4, otherwise twice the current length. If that is
            // still below sz, sz itself is used, e.g. 4 needing 9 becomes 9.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * No check against size; callers keep i below it.
     */
    public final StyleFactory get(int i) {
        return this.elements[i];
    }
}
