/*
 * Growable array of Snapshot references whose first array has a caller-chosen capacity from
 * create, not the shared empty array. add appends and doubles the storage when full, clear drops
 * every reference while keeping the capacity for reuse, and get reads by index without a bound
 * check against size.
 */
package com.teltatra.collections;

import com.teltatra.a.j.c.buildqueue.Snapshot;

public class SnapshotList {
    public Snapshot[] array = null;
    public int size = 0;
    public static Snapshot[] emptyArray;

    public static void initEmpty() {
        emptyArray = new Snapshot[0];
    }

    public static SnapshotList create(int capacity) { return new SnapshotList().withCapacity(capacity); }

    public final int getSize() { return this.size; }

    public final void clear() {
        // Nulls each used slot before zeroing size, so the list keeps no reference to old
        // snapshots while the array is reused.
        for (int i = 0; i < this.size; ++i)
            this.array[i] = null;
        this.size = 0;
    }

    public final int add(Snapshot item) {
        if (this.size == array.length)
            ensureCapacity(size + 1);
        this.array[this.size] = item;
        this.size++;
        return this.size;
    }

    public final void resize(int newCapacity) {
        if (newCapacity != this.array.length)
            if (newCapacity > 0) {
                Snapshot[] newArray = new Snapshot[newCapacity];
                if (this.size > 0)
                    for (int i=0; i < this.size; ++i)
                        newArray[i] = this.array[i];
                this.array = newArray;
            } else
                this.array = new Snapshot[4];
    }

    public final void ensureCapacity(int minCapacity) {
        int oldCapacity = this.array.length;
        if (oldCapacity < minCapacity) {
            // Doubling with a floor of four: from capacity 0 a request gives 4, and from 8 a
            // request for 9 gives 16.
            int newCapacity = (oldCapacity == 0 ? 4 : oldCapacity * 2);
            if (newCapacity < minCapacity)
                newCapacity = minCapacity;
            resize(newCapacity);
        }
    }

    public final Snapshot get(int i) { return this.array[i]; }

    /**
     * Installs a new array of exactly capacity slots without copying and leaves size as is, so it
     * suits only a new list, which is how create uses it.
     */
    public final SnapshotList withCapacity(int capacity) {
        this.array = new Snapshot[capacity];
        return this;
    }
}
