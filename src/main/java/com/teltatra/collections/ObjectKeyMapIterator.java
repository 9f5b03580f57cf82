/*
 * Iterates an ObjectKeyMap by slot, stopping only on slots whose hash is non-negative. current
 * returns the key stored in the current slot, not a value. There is no rewind, so setSource is the
 * way to restart.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoStaticUnitInstance;

public class ObjectKeyMapIterator {
    public ObjectKeyMapIterator() {
        this.index = -1;
    }

    public ObjectKeyMap source;
    public int index;

    public static ObjectKeyMapIterator create(ObjectKeyMap source) {
        return new ObjectKeyMapIterator().setSource(source);
    }

    public final ObjectKeyMapIterator setSource(ObjectKeyMap source) {
        this.source = source;
        this.index = -1;
        return this;
    }

    /**
     * Example: hashes [0, -1] with count 2 yields slot 0, then returns false.
     */
    public boolean moveNext() {
        this.index += 1;
        // Skip slots whose hash marks them as empty.
        while ((this.index < this.source.count)) {
            if ((this.source.hashes[index] >= 0)) {
                return true;
            }
            this.index += 1;
        }
        return false;
    }

    public HugoStaticUnitInstance current() {
        return this.source.keys[this.index];
    }
}
