/*
 * Cursor over an IntPageStackEntryMap: moveNext skips slots whose hashes entry is negative and
 * reports whether a used slot remains. currentId and current then read the key and the
 * PageStackEntry at that slot. setSource or rewind puts the cursor back before slot 0.
 */
package com.teltatra.collections;

import com.teltatra.a.j.h.a.battle.PageStackEntry;

public class IntPageStackEntryMapIterator {
    public IntPageStackEntryMapIterator() {
        this.index = -1;
    }

    public IntPageStackEntryMap source;
    public int index;

    public static IntPageStackEntryMapIterator create(IntPageStackEntryMap source) {
        return new IntPageStackEntryMapIterator().setSource(source);
    }

    public int currentId() {
        return this.source.keys[this.index];
    }

    public final IntPageStackEntryMapIterator setSource(IntPageStackEntryMap source) {
        this.source = source;
        this.index = -1;
        return this;
    }

    /**
     * Example: with hashes [-1, 6] and count 2, the first call lands on index 1 and the second
     * returns false.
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

    public final PageStackEntry current() {
        return this.source.values[this.index];
    }

    public void rewind() {
        this.index = -1;
    }
}
