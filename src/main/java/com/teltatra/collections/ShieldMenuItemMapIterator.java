/*
 * Walks a ShieldMenuItemMap slot by slot, stopping only where hashCodes is non-negative, and
 * exposes that slot's ShieldMenuItem through current. It has no rewind, so setSource resets it to
 * -1.
 */
package com.teltatra.collections;

import com.teltatra.a.j.t.alliance.ShieldMenuItem;

public class ShieldMenuItemMapIterator {
    public ShieldMenuItemMapIterator() {
        this.index = -1;
    }

    public ShieldMenuItemMap source;
    public int index;

    public static ShieldMenuItemMapIterator create(ShieldMenuItemMap source) {
        return new ShieldMenuItemMapIterator().setSource(source);
    }

    public final ShieldMenuItemMapIterator setSource(ShieldMenuItemMap source) {
        this.source = source;
        this.index = -1;
        return this;
    }

    public boolean moveNext() {
        this.index += 1;
        // Example: hashCodes [-1, 2] with count 2 skips slot 0, yields slot 1, then returns false.
        while ((this.index < this.source.count)) {
            if ((this.source.hashCodes[index] >= 0)) {
                return true;
            }
            this.index += 1;
        }
        return false;
    }

    public final ShieldMenuItem current() {
        return this.source.values[this.index];
    }
}
