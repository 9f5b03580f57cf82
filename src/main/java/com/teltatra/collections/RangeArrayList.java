/*
 * Growable list of Component references, with size counting the used slots at the front of the
 * array. create shares the static emptyArray, so initEmpty must run first. add then grows the
 * array once it is full: ensureCapacity decides the length and setCapacity copies the entries
 * across.
 */
package com.teltatra.collections;

import com.teltatra.layout.Component;

public class RangeArrayList {

    public static Component[] emptyArray;
    public static void initEmpty() {
        emptyArray = new Component[0];
    }

    public static RangeArrayList create() {
        return new RangeArrayList().useEmpty();
    }

    public Component[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    public final RangeArrayList useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    /**
     * Returns the new size, e.g. 1 after the first add.
     */
    public final int add(Component x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = x;
        this.size++;
        return this.size;
    }

    /**
     * A request equal to the current length is a no-op.
     */
    public final void setCapacity(int x) {
        if (x == this.elements.length) {
            return;
        }
        // Every live entry is copied, so x must not be below size.
        if (x > 0) {
            Component[] newElems = new Component[x];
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
            this.elements = new Component[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // The first growth gives 4 slots and each later one doubles, unless sz is larger. For
            // example, 4 needing 5 gives 8.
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
    public final Component get(int i) {
        return this.elements[i];
    }
}
