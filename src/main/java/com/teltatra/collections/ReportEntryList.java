/*
 * Growable array list of ReportEntry with append and indexed read. add writes at index size and
 * grows elements when it is full: ensureCapacity picks the new length, and setCapacity copies the
 * items into it. create stores whatever emptyArray holds, so initEmptyArray must run first.
 */
package com.teltatra.collections;

import com.teltatra.a.j.u.report.ReportEntry;

public class ReportEntryList {

    public static ReportEntry[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new ReportEntry[0];
    }

    /**
     * These methods keep every slot from size to the end of elements null.
     */
    public ReportEntry[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory assigns the shared empty array to the elements field
    public static ReportEntryList create() {
        return new ReportEntryList().useEmptyArray();
    }

    public final ReportEntryList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                // Copies the first size items, so newCapacity must not be below size.
                ReportEntry[] newArr = new ReportEntry[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new ReportEntry[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 4 with a need of 5 gives 8; length 0 with a need of 1 gives 4.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(ReportEntry item) {
        if (size==elements.length) {
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        // Returns the new size, so the first add returns 1.
        return size;
    }

    public final ReportEntry get(int index) {
        return elements[index];
    }

}
