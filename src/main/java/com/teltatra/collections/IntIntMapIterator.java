/*
 * Steps through the occupied slots of an IntIntMap, where a slot counts as occupied when its
 * hashes entry is non-negative. After each true result from moveNext, currentId gives that slot's
 * key and current its value.
 */
package com.teltatra.collections;

public class IntIntMapIterator {
    public IntIntMapIterator() {
        this.index = -1;
    }

    public IntIntMap source;
    public int index;

    public static IntIntMapIterator create(IntIntMap source) {
        return new IntIntMapIterator().setSource(source);
    }

    public int currentId() {
        return this.source.keys[this.index];
    }

    public final IntIntMapIterator setSource(IntIntMap source) {
        this.source = source;
        this.index = -1;
        return this;
    }

    public boolean moveNext() {
        // Example: hashes [4, -2, -2, 9] with count 4 stops at index 0, then index 3, then returns
        // false at index 4.
        this.index += 1;
        while ((this.index < this.source.count)) {
            if ((this.source.hashes[index] >= 0)) {
                return true;
            }
            this.index += 1;
        }
        return false;
    }

    public final int current() {
        return this.source.values[this.index];
    }

    public void rewind() {
        this.index = -1;
    }
}
