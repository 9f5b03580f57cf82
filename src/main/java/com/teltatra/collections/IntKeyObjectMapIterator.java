/*
 * Iterates an IntKeyObjectMap by slot index and skips every slot whose hash is negative. moveNext
 * advances to the next used slot, current then returns that slot's GridCell, and rewind or
 * setSource resets the position to -1.
 */
package com.teltatra.collections;

import com.teltatra.engine.GridCell;

public class IntKeyObjectMapIterator {
    public IntKeyObjectMapIterator() {
        this.index = -1;
    }

    public IntKeyObjectMap source;
    public int index;

    public static IntKeyObjectMapIterator create(IntKeyObjectMap source) {
        return new IntKeyObjectMapIterator().setSource(source);
    }

    public final IntKeyObjectMapIterator setSource(IntKeyObjectMap source) {
        this.source = source;
        this.index = -1;
        return this;
    }

    public boolean moveNext() {
        this.index += 1;
        // Scanning stops at source.count, so slots past it are never visited.
        while ((this.index < this.source.count)) {
            if ((this.source.hashes[index] >= 0)) {
                return true;
            }
            this.index += 1;
        }
        return false;
    }

    public final GridCell current() {
        return this.source.values[this.index];
    }

    public void rewind() {
        this.index = -1;
    }
}
