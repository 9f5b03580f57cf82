/*
 * Ordered list of Frame references over one backing array and a count. withCapacity sizes the
 * array up front. add and insert grow it through ensureCapacity and setCapacity once it is full.
 * remove locates the first match with indexOf and deletes it through removeAt, which shifts later
 * entries down.
 */
package com.teltatra.collections;

import com.teltatra.motion.Frame;
import com.teltatra.rfnative.rflib.util.ObjectUtil;

public class FrameArrayList {

    public static Frame[] emptyArray;
    public static void initEmpty() {
        emptyArray = new Frame[0];
    }

    public static FrameArrayList withCapacity(int sz) {
        return new FrameArrayList().allocate(sz);
    }

    public Frame[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    /**
     * Scans from start to size with ObjectUtil.areEqual and returns the first matching index. It
     * returns -1 when nothing matches or when start is at or past size.
     */
    public final int indexOf(Frame obj,int start) {
        for (int i = start; i < this.size; i++) {
            if (ObjectUtil.areEqual(this.elements[i],obj)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * idx may run from 0 to size. Growth comes first so that slot size exists for the shift. For
     * example, with size 3 and idx 1, entries 2 and 1 move to 3 and 2, then x lands in 1.
     */
    public final void insert(int idx, Frame x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        if (idx < this.size) {
            // Walks from the end so that no entry is overwritten before it has moved.
            for (int i = this.size-1; i >= idx; i--) {
                this.elements[i+1] = this.elements[i];
            }
        }
        this.elements[idx] = x;
        this.size++;
    }

    /**
     * idx must be below size. Decrementing first makes size the index of the last live entry. For
     * example, with size 4 and idx 1, entries 2 and 3 move down one slot and slot 3 is cleared.
     */
    public final void removeAt(int idx) {
        this.size--;
        if (idx < this.size) {
            for (int i = idx; i < this.size; i++) {
                this.elements[i] = this.elements[i+1];
            }
        }
        // Drops the stale duplicate left in the vacated tail slot.
        this.elements[ this.size ] = null;
    }

    public final int add(Frame x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = x;
        this.size++;
        return this.size;
    }

    public final void setCapacity(int x) {
        if (x == this.elements.length) {
            return;
        }
        // Copies only the first size entries, so x must not be smaller than size.
        if (x > 0) {
            Frame[] newElems = new Frame[x];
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
            this.elements = new Frame[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // Doubles the current length, or starts at 4 from zero. A larger direct request wins,
            // e.g. length 8 asked for 30 becomes 30.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * Removes only the first equal entry; a missing frame leaves the list unchanged.
     */
    public final void remove(Frame obj) {
        int i = this.indexOf(obj,0);
        if (i >= 0) {
            this.removeAt(i);
        }
    }

    /**
     * Replaces the array without copying and leaves size untouched, so it suits a list that is
     * still empty.
     */
    public final FrameArrayList allocate(int sz) {
        this.elements = new Frame[sz];
        return this;
    }

    public final Frame get(int i) {
        return this.elements[i];
    }

}
