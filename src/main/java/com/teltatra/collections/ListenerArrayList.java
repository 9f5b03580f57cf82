/*
 * Growable list of Style references, kept as an array plus a live count. create shares the static
 * zero-length emptyArray, so initEmpty must run first, and the first add moves to a four-slot
 * array. When full, add calls ensureCapacity, which chooses a length and has setCapacity copy the
 * entries over. removeAt shifts later entries down, and clear empties the list without shrinking
 * the array.
 */
package com.teltatra.collections;

import com.teltatra.a.p.style.Style;

public class ListenerArrayList {

    public static Style[] emptyArray;
    public static void initEmpty() {
        emptyArray = new Style[0];
    }

    public static ListenerArrayList create() {
        return new ListenerArrayList().useEmpty();
    }

    public Style[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    /**
     * Nulls each used slot so the styles are no longer referenced, then resets size to 0.
     */
    public final void clear() {
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = null;
        }
        this.size = 0;
    }

    public final ListenerArrayList useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    /**
     * Returns the size after adding, e.g. 2 for the second style.
     */
    public final int add(Style x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = x;
        this.size++;
        return this.size;
    }

    /**
     * idx must be below size. Later entries shift down one slot, and the old last slot is nulled.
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
        // All size entries are copied, so x must be at least size.
        if (x > 0) {
            Style[] newElems = new Style[x];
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
            this.elements = new Style[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // An empty array becomes 4 slots, otherwise the length doubles, unless sz asks for
            // more. For example, 4 needing 5 becomes 8.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * Callers keep i below size; the array is read directly.
     */
    public final Style get(int i) {
        return this.elements[i];
    }
}
