/*
 * Walks the slots of an ActionButtonMap in storage order and stops only on slots whose hashCodes
 * entry is non-negative. Call moveNext until it returns false, and read current after each true
 * result; rewind or setSource starts again from before slot 0.
 */
package com.teltatra.collections;

import com.teltatra.a.j.t.alliance.ActionButton;

public class ActionButtonMapIterator {
    public ActionButtonMapIterator() {
        this.index = -1;
    }

    public ActionButtonMap source;
    public int index;

    public static ActionButtonMapIterator create(ActionButtonMap source) {
        return new ActionButtonMapIterator().setSource(source);
    }

    public final ActionButtonMapIterator setSource(ActionButtonMap source) {
        this.source = source;
        this.index = -1;
        return this;
    }

    public boolean moveNext() {
        this.index += 1;
        // Example: hashCodes [3, -1, 8] with count 3 yields slot 0, skips slot 1, yields slot 2,
        // then returns false once index reaches 3.
        while ((this.index < this.source.count)) {
            if ((this.source.hashCodes[index] >= 0)) {
                return true;
            }
            this.index += 1;
        }
        return false;
    }

    public final ActionButton current() {
        return this.source.values[this.index];
    }

    public void rewind() {
        this.index = -1;
    }
}
