/*
 * Growable boolean array whose items sit in elements[0..size-1]. create gives each list the shared
 * zero-length emptyArray, so initEmptyArray must run first or add meets a null array. The first
 * add replaces that shared array with a new 4-slot one, so the shared array is never written to.
 * Later adds double the capacity when the array is full.
 */
package com.teltatra.collections;

public class BooleanList {
    public static boolean[] emptyArray;
    public boolean[] elements;
    public int size;

    public BooleanList() {
        this.elements = null;
        this.size = 0;
    }

    public static void initEmptyArray() {
        BooleanList.emptyArray = new boolean[0];
    }

    public static BooleanList create() {
        return new BooleanList().reset();
    }

    public final int getSize() {
        return this.size;
    }

    public final BooleanList reset() {
        this.elements = BooleanList.emptyArray;
        return this;
    }

    /**
     * Returns a new array trimmed to size, so later adds to the list do not show up in it.
     */
    public final boolean[] toArray() {
        int count = this.getSize();
        boolean[] result = new boolean[count];

        for (int i = 0; i < count; i++) {
            result[i] = this.elements[i];
        }
        return result;
    }

    public final int add(boolean item) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size + 1);
        }
        this.elements[this.size] = item;
        this.size++;
        // Returns the size after the append, so the first add returns 1.
        return this.size;
    }

    public final void resizeTo(int newCap) {
        if (newCap != this.elements.length) {
            if (newCap > 0) {
                boolean[] newElements = new boolean[newCap];
                if (this.size > 0) {
                    for (int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }
                this.elements = newElements;
            }
            else {
                // A capacity of zero or less still produces a 4-slot array.
                this.elements = new boolean[4];
            }
        }
    }

    public final void ensureCapacity(int minRequired) {
        // Capacity goes from 0 to 4, then doubles, but never ends below minRequired: a length of 4
        // with minRequired 5 grows to 8.
        if (this.elements.length < minRequired) {
            int newCap = 0;
            if (this.elements.length == 0) {
                newCap = 4;
            }
            else {
                newCap = this.elements.length * 2;
            }
            if (newCap < minRequired) {
                newCap = minRequired;
            }
            this.resizeTo(newCap);
        }
    }
}
