/*
 * Growable list of SwipePoint references with search and removal. create starts on the shared
 * emptyArray, so initEmpty must have run. add grows the array through ensureCapacity and
 * setCapacity when full. remove uses indexOf to find the first equal point and removeAt to close
 * the gap, so later points keep their relative order.
 */
package com.teltatra.collections;

import com.teltatra.pages.gesture.SwipePoint;
import com.teltatra.rfnative.rflib.util.ObjectUtil;

public class SwipePointArrayList {

    public static SwipePoint[] emptyArray;
    public static void initEmpty() {
        emptyArray = new SwipePoint[0];
    }

    public static SwipePointArrayList create() {
        return new SwipePointArrayList().useEmpty();
    }

    public SwipePoint[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    /**
     * Compares from start to size with ObjectUtil.areEqual and returns the first matching index.
     * It returns -1 when none match.
     */
    public final int indexOf(SwipePoint x, int start) {
        for (int i = start; i < this.size; i++) {
            if (ObjectUtil.areEqual(this.elements[i],x)) {
                return i;
            }
        }
        return -1;
    }

    public final SwipePointArrayList useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    /**
     * Returns the size after appending, e.g. 1 for the first point.
     */
    public final int add(SwipePoint item) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = item;
        this.size++;
        return this.size;
    }

    /**
     * Removes only the first equal point; if none is found the list is unchanged.
     */
    public final void remove(SwipePoint obj) {
        int i = this.indexOf(obj,0);
        if (i >= 0) {
            this.removeAt(i);
        }
    }

    /**
     * idx must be below size. For example, with size 3 and idx 0, points 1 and 2 move down, then
     * slot 2 is nulled so it no longer references a point.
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
        // Copies all size points, so x must be at least size.
        if (x > 0) {
            SwipePoint[] newElems = new SwipePoint[x];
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
            this.elements = new SwipePoint[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // A zero length grows to 4 and any other doubles, unless sz needs more, e.g. 4 needing
            // 5 becomes 8.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * Reads the backing array directly; i should be below size.
     */
    public final SwipePoint get(int i) {
        return this.elements[i];
    }
}
