/*
 * Walks an IntSlotMap slot by slot, skipping negative-hash slots, and after each true moveNext
 * exposes the IntArrayList held in the current slot. rewind or setSource starts the walk again.
 */
package com.teltatra.collections;

public class IntSlotMapIterator {
    public IntSlotMapIterator() {
        this.index = -1;
    }

    public IntSlotMap source;
    public int index;

    public static IntSlotMapIterator create(IntSlotMap source) {
        return new IntSlotMapIterator().setSource(source);
    }

    public final IntSlotMapIterator setSource(IntSlotMap source) {
        this.source = source;
        this.index = -1;
        return this;
    }

    public boolean moveNext() {
        this.index += 1;
        // Example: count 2 with hashes [-3, -3] makes the first call return false at index 2.
        while ((this.index < this.source.count)) {
            if ((this.source.hashes[index] >= 0)) {
                return true;
            }
            this.index += 1;
        }
        return false;
    }

    public final IntArrayList current() {
        return this.source.values[this.index];
    }

    public void rewind() {
        this.index = -1;
    }
}
