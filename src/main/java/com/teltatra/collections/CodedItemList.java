/*
 * List of CodedItem references that grows on demand, with the items held in elements[0..size-1].
 * Lists from create share the zero-length emptyArray, which initEmptyArray must have allocated
 * first. The first add swaps in a private 4-slot array, and each later full add doubles it.
 * toArray hands back a copy sized exactly to the contents.
 */
package com.teltatra.collections;

import com.teltatra.model.CodedItem;

public class CodedItemList {
    public static CodedItem[] emptyArray;
    public CodedItem[] elements;
    public int size;

    public CodedItemList() {
        this.elements = null;
        this.size = 0;
    }

    public static void initEmptyArray() {
        CodedItemList.emptyArray = new CodedItem[0];
    }

    public static CodedItemList create() {
        return new CodedItemList().reset();
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * Only the array is replaced here; size keeps its value, which is 0 on a new instance.
     */
    public final CodedItemList reset() {
        this.elements = CodedItemList.emptyArray;
        return this;
    }

    public final CodedItem[] toArray() {
        int count = this.getSize();
        // The copy has exactly size slots, so the unused capacity in elements is not exposed.
        CodedItem[] result = new CodedItem[count];

        for (int i = 0; i < count; i++) {
            result[i] = this.elements[i];
        }
        return result;
    }

    public final int add(CodedItem item) {
        // ensureCapacity runs only when every slot is taken, so most appends just write and bump
        // size.
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size + 1);
        }
        this.elements[this.size] = item;
        this.size++;
        return this.size;
    }

    public final void resizeTo(int newCap) {
        if (newCap != this.elements.length) {
            if (newCap > 0) {
                CodedItem[] newElements = new CodedItem[newCap];
                if (this.size > 0) {
                    for (int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }
                this.elements = newElements;
            }
            else {
                // A requested capacity of zero or less falls back to 4 slots.
                this.elements = new CodedItem[4];
            }
        }
    }

    public final void ensureCapacity(int minRequired) {
        // Example: a full 8-slot array asked for 9 grows to 16. An empty array asked for 1 grows
        // to 4, and one asked for 10 grows straight to 10.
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
