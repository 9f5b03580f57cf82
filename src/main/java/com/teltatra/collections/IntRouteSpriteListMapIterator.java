/*
 * Iterates the used slots of an IntRouteSpriteListMap, meaning those with a non-negative hashes
 * entry, up to source.count. currentId returns the slot's int key and current its RouteSpriteList;
 * both are valid only after moveNext has returned true.
 */
package com.teltatra.collections;

public class IntRouteSpriteListMapIterator {
    public IntRouteSpriteListMapIterator() {
        this.index = -1;
    }

    public IntRouteSpriteListMap source;
    public int index;

    public static IntRouteSpriteListMapIterator create(IntRouteSpriteListMap source) {
        return new IntRouteSpriteListMapIterator().setSource(source);
    }

    public int currentId() {
        return this.source.keys[this.index];
    }

    public final IntRouteSpriteListMapIterator setSource(IntRouteSpriteListMap source) {
        this.source = source;
        this.index = -1;
        return this;
    }

    /**
     * Starting at index -1 means the first call checks slot 0.
     */
    public boolean moveNext() {
        this.index += 1;
        while ((this.index < this.source.count)) {
            if ((this.source.hashes[index] >= 0)) {
                return true;
            }
            this.index += 1;
        }
        return false;
    }

    public RouteSpriteList current() {
        return this.source.values[this.index];
    }

    public void rewind() {
        this.index = -1;
    }
}
