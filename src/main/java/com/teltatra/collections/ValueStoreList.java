/*
 * Growable list of ValueStore references stored in elements[0..size-1]. Instances from create
 * share the zero-length emptyArray until the first add allocates 4 slots, so initEmptyArray must
 * run first. Capacity doubles on each later full add. clear drops the references but keeps the
 * capacity for reuse.
 */
package com.teltatra.collections;

import com.teltatra.app.util.ValueStore;

public class ValueStoreList {
    public static ValueStore[] emptyArray;
    public ValueStore[] elements;
    public int size;

    public ValueStoreList() {
        this.elements = null;
        this.size = 0;
    }

    public static void initEmptyArray() {
        ValueStoreList.emptyArray = new ValueStore[0];
    }

    public static ValueStoreList create() {
        return new ValueStoreList().reset();
    }

    public final int getSize() {
        return this.size;
    }

    public final void clear() {
        // Slots are set to null so the list no longer holds the removed ValueStore objects; the
        // array length stays the same.
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = null;
        }
        this.size = 0;
    }

    public final int add(ValueStore item) {
        if (this.size == this.elements.length) {
            // Example: the fifth add on a full 4-slot array grows it to 8, stores the item at
            // index 4 and returns 5.
            this.ensureCapacity(this.size + 1);
        }
        this.elements[this.size] = item;
        this.size++;
        return this.size;
    }

    public final ValueStoreList reset() {
        this.elements = ValueStoreList.emptyArray;
        return this;
    }

    public final void resizeTo(int newCap) {
        if (newCap != this.elements.length) {
            if (newCap > 0) {
                ValueStore[] newElements = new ValueStore[newCap];
                if (this.size > 0) {
                    for (int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }
                this.elements = newElements;
            }
            else {
                // A capacity of zero or less is turned into 4 slots.
                this.elements = new ValueStore[4];
            }
        }
    }

    public final void ensureCapacity(int minRequired) {
        // The new capacity is 4 for an empty array, otherwise double the length, and raised to
        // minRequired if that is still smaller.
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

    public final ValueStore get(int index) {
        return this.elements[index];
    }
}
