/*
 * Growable list of primitive ints held in an int array with a count, so values are stored unboxed.
 * of copies a given array, create shares the static emptyArray that initEmpty must set, and
 * withCapacity preallocates. add and insert grow the array through ensureCapacity and setCapacity.
 * removeAt and remove shift later values down and zero the freed slot.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.text.NumberFormat;

public class IntArrayList {

    /**
     * The list gets its own copy, so later writes to vals do not reach it.
     */
    public static IntArrayList of(int[] vals) {
        return new IntArrayList().copyFrom(vals);
    }

    public static int[] emptyArray;
    public static void initEmpty() {
        emptyArray = new int[0];
    }

    public static IntArrayList create() {
        return new IntArrayList().useEmpty();
    }

    public static IntArrayList withCapacity(int sz) {
        return new IntArrayList().allocate(sz);
    }

    public int[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    /**
     * Zeroes the used slots and resets the count, keeping the array's length.
     */
    public final void clear() {
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = 0;
        }
        this.size = 0;
    }

    /**
     * The new array is exactly a.length long, so the next add has to grow it. For example, copying
     * 3 values gives length 3, and a fourth add doubles it to 6.
     */
    public final IntArrayList copyFrom(int[] a) {
        this.elements = new int[a.length];
        for (int i = 0; i < a.length; i++) {
            this.elements[i] = a[i];
        }
        this.size = a.length;
        return this;
    }

    /**
     * Appends each value in order through add, growing as needed.
     */
    public final void addAll(int[] objects) {
        for (int i = 0; i < objects.length; i++) {
            this.add(objects[i]);
        }
    }

    public final IntArrayList useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    /**
     * Returns a copy trimmed to size, so spare capacity is not included.
     */
    public final int[] toArray() {
        int sz = this.getSize();
        int[] arr = new int[sz];
        for (int i = 0; i < sz; i++) {
            arr[i] = this.elements[i];
        }
        return arr;
    }

    /**
     * idx may be 0 to size. The array is grown before the shift so slot size exists. For example,
     * with [5,7,9] and insert(1,6), 9 and 7 move right and the result is [5,6,7,9].
     */
    public final void insert(int idx, int x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        if (idx < this.size) {
            for (int i = this.size-1; i >= idx; i--) {
                this.elements[i+1] = this.elements[i];
            }
        }
        this.elements[idx] = x;
        this.size++;
    }

    /**
     * Overwrites slot idx without changing size and returns x.
     */
    public final int put(int x,int idx) {
        this.elements[idx] = x;
        return x;
    }

    /**
     * Compares each live value from start with NumberFormat.areEqual. It returns the first
     * matching index, or -1 if none matches.
     */
    public final int indexOf(int obj,int start) {
        for (int i = start; i < this.size; i++) {
            if (NumberFormat.areEqual(this.elements[i],obj)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * idx must be below size. After the decrement, values above idx move down one slot and the
     * freed last slot is reset to 0.
     */
    public final void removeAt(int idx) {
        this.size--;
        if (idx < this.size) {
            for (int i = idx; i < this.size; i++) {
                this.elements[i] = this.elements[i+1];
            }
        }
        this.elements[ this.size ] = 0;
    }

    /**
     * Copies all size values, so x must be at least size. A matching length keeps the current
     * array.
     */
    public final void setCapacity(int x) {
        if (x == this.elements.length) {
            return;
        }
        if (x > 0) {
            int[] newElems = new int[x];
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
            this.elements = new int[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // Growth rule: 0 becomes 4, otherwise the length doubles, unless sz is larger. For
            // example, length 6 asked for 7 becomes 12.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * Replaces the array without copying and keeps size, so it suits an empty list.
     */
    public final IntArrayList allocate(int sz) {
        this.elements = new int[sz];
        return this;
    }

    /**
     * Returns the size after the append.
     */
    public final int add(int x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = x;
        this.size++;
        return this.size;
    }

    public final int get(int i) {
        return this.elements[i];
    }

    /**
     * Deletes only the first occurrence of obj; an absent value changes nothing.
     */
    public final void remove(int obj) {
        int i = this.indexOf(obj,0);
        if (i >= 0) {
            this.removeAt(i);
        }
    }

    /**
     * Same count as getSize.
     */
    public final int size() {
        return getSize();
    }
}
