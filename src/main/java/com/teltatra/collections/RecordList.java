/*
 * Keeps Record values in a growable array whose first size slots are in use. create starts each
 * list on the shared static emptyArray, which initEmptyArray must set first; add grows through
 * ensureCapacity and reallocate.
 */
package com.teltatra.collections;

import com.teltatra.soap.Record;

public class RecordList {
    public Record[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static Record[] emptyArray;
    public static RecordList create() {
        return (new RecordList()).resetToEmpty();
    }
    public static void initEmptyArray() {
        emptyArray = new Record[0];
    }
    public final int add(Record item) {
        int index = this.size;
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final RecordList resetToEmpty() {
        items = emptyArray;
        // Also zeroes size, so a reset list reads as empty and the next add lands in slot 0 after
        // growing to 4.
        size = 0;
        return this;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        if (newSize > 0) {
            Record[] newArray = new Record[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new Record[4];
        }
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                // Doubles from a floor of 4 unless the request is larger.
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final Record get(int index)
    {
        return items[index];
    }
}
