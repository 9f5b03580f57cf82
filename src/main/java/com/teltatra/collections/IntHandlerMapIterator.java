package com.teltatra.collections;

import com.teltatra.a.j.h.a.battle.Tooltip;

public class IntHandlerMapIterator {
    public IntHandlerMapIterator() {
        this.index = -1;
    }

    public IntHandlerMap source;
    public int index;

    public static IntHandlerMapIterator create(IntHandlerMap source) {
        return new IntHandlerMapIterator().setSource(source);
    }

    /**
     * Key of the current slot. Like current, it is valid only after moveNext returned true.
     */
    public int currentId() {
        return this.source.keys[this.index];
    }

    public final IntHandlerMapIterator setSource(IntHandlerMap source) {
        this.source = source;
        this.index = -1;
        return this;
    }

    /**
     * Scans from index+1 up to count and stops at the first slot with a non-negative hash.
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

    public final Tooltip current() {
        return this.source.values[this.index];
    }

    public void rewind() {
        this.index = -1;
    }
}
