/*
 * Ordered, growable list of ValueResolver references. It is made either by create, which shares
 * the static emptyArray that initEmpty sets, or by withCapacity, which preallocates. add and
 * insert grow the array through ensureCapacity and setCapacity when full. removeAt shifts entries
 * down, and clear empties the list while keeping its capacity.
 */
package com.teltatra.collections;

import com.teltatra.layout.ValueResolver;

public class ValueResolverArrayList {

    public static ValueResolver[] emptyArray;
    public static void initEmpty() {
        emptyArray = new ValueResolver[0];
    }

    public static ValueResolverArrayList create() {
        return new ValueResolverArrayList().useEmpty();
    }

    public static ValueResolverArrayList withCapacity(int sz) {
        return new ValueResolverArrayList().allocate(sz);
    }

    public ValueResolver[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    /**
     * Nulls the used slots so the resolvers are no longer referenced, then resets size to 0.
     */
    public final void clear() {
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = null;
        }
        this.size = 0;
    }

    /**
     * idx may range from 0 to size. The array is grown before shifting so slot size exists. For
     * example, with [a,b,c] and insert(0,x), the entries move right from the end and the result is
     * [x,a,b,c].
     */
    public final void insert(int idx, ValueResolver x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        if (idx < this.size) {
            // Moving from the end keeps each entry from being overwritten before it is copied.
            for (int i = this.size-1; i >= idx; i--) {
                this.elements[i+1] = this.elements[i];
            }
        }
        this.elements[idx] = x;
        this.size++;
    }

    public final ValueResolverArrayList useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    /**
     * Returns the size after the append.
     */
    public final int add(ValueResolver x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = x;
        this.size++;
        return this.size;
    }

    /**
     * idx must be below size. The decrement makes size point at the last live slot, which is
     * nulled after the shift.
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

    /**
     * No check against size; callers keep i below it.
     */
    public final ValueResolver get(int i) {
        return this.elements[i];
    }

    public final void setCapacity(int x) {
        if (x == this.elements.length) {
            return;
        }
        // The copy loop reads size entries, so x must be at least size.
        if (x > 0) {
            ValueResolver[] newElems = new ValueResolver[x];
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
            this.elements = new ValueResolver[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // 0 grows to 4, otherwise the length doubles, unless sz asks for more. For example,
            // length 4 asked for 5 becomes 8, and asked for 12 becomes 12.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * Installs a fresh array without copying and leaves size unchanged, so it is meant for an
     * empty list.
     */
    public final ValueResolverArrayList allocate(int sz) {
        this.elements = new ValueResolver[sz];
        return this;
    }
}
