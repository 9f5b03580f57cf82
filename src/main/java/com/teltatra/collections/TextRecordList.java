/*
 * Append-only list of TextRecord references backed by an array that grows on demand. create starts
 * each list on the shared zero-length emptyArray, which initEmptyArray must have set. The first
 * add allocates 4 slots, and each later full add doubles the array. get reads by index and toArray
 * copies out exactly size items.
 */
package com.teltatra.collections;

import com.teltatra.model.TextRecord;

public class TextRecordList {
    public static TextRecord[] emptyArray;
    public TextRecord[] elements;
    public int size;

    public TextRecordList() {
        this.elements = null;
        this.size = 0;
    }

    public static void initEmptyArray() {
        TextRecordList.emptyArray = new TextRecord[0];
    }

    public static TextRecordList create() {
        return new TextRecordList().reset();
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * Only elements is replaced; size is left as it is, which is 0 on a fresh instance.
     */
    public final TextRecordList reset() {
        this.elements = TextRecordList.emptyArray;
        return this;
    }

    public final TextRecord[] toArray() {
        int count = this.getSize();
        TextRecord[] result = new TextRecord[count];

        for (int i = 0; i < count; i++) {
            result[i] = this.elements[i];
        }
        return result;
    }

    public final int add(TextRecord item) {
        // Growth is checked only when the array is exactly full, so the write below always has a
        // free slot.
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
                TextRecord[] newElements = new TextRecord[newCap];
                if (this.size > 0) {
                    for (int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }
                this.elements = newElements;
            }
            else {
                // A requested capacity of zero or less still gets 4 slots.
                this.elements = new TextRecord[4];
            }
        }
    }

    public final void ensureCapacity(int minRequired) {
        // Example: length 0 and minRequired 1 gives 4; length 4 and minRequired 5 gives 8; length
        // 2 and minRequired 9 gives 9.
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

    /**
     * Only indexes below the array length are checked, by Java's own bounds check, so slots
     * between size and capacity return null instead of failing.
     */
    public final TextRecord get(int index) {
        return this.elements[index];
    }
}
