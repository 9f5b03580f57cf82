/*
 * Growable list of Entity references backed by one array and a count. add appends, and when the
 * array is full ensureCapacity picks a new length and setCapacity copies the live entries into it.
 * Instances from create share the static zero-length emptyArray, so initEmpty must run first. The
 * first add then swaps that array for a fresh one of length 4.
 */
package com.teltatra.collections;

import com.teltatra.unit.Entity;

public class EntityArrayList {

    public static Entity[] emptyArray;
    public static void initEmpty() {
        emptyArray = new Entity[0];
    }

    public static EntityArrayList create() {
        return new EntityArrayList().useEmpty();
    }

    public Entity[] elements = null;

    /**
     * Overwrites slot i without changing size and returns the stored entity, so i should already
     * be below size.
     */
    public final Entity set(Entity x, int i) {
        this.elements[i] = x;
        return x;
    }

    public final int getSize() { return this.size; }

    public int size = 0;

    public final EntityArrayList useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    /**
     * Grows only when every slot is used, then returns the new size, e.g. 3 after the third add.
     */
    public final int add(Entity item) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = item;
        this.size++;
        return this.size;
    }

    /**
     * Copies the first size entries, so x must be at least size. An x equal to the current length
     * keeps the existing array.
     */
    public final void setCapacity(int x) {
        if (x == this.elements.length) {
            return;
        }
        if (x > 0) {
            Entity[] newElems = new Entity[x];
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
            this.elements = new Entity[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // Starts at 4 from an empty array, otherwise doubles. For example, length 4 needing 5
            // becomes 8, while a direct request for 20 takes 20.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    public final Entity get(int i) {
        return this.elements[i];
    }
}
