/*
 * Growable array of TileData references, created with a caller-chosen capacity. add appends and
 * doubles the storage when full; remove finds an item with indexOf, which compares through
 * ObjectUtil.areEqual, and then removeAt shifts the later items left. Items therefore stay
 * contiguous from index 0 up to size, and every slot past them is null.
 */
package com.teltatra.collections;

import com.teltatra.a.j.c.buildqueue.TileData;
import com.teltatra.rfnative.rflib.util.ObjectUtil;

public class TileDataList {
    public TileData[] array = null;
    public int size = 0;
    public static TileData[] emptyArray;

    public static void initEmpty() {
        emptyArray = new TileData[0];
    }

    public static TileDataList createWithCapacity(int capacity) { return new TileDataList().withCapacity(capacity); }

    public final int getSize() { return this.size; }

    public final void clear() {
        for (int i = 0; i < this.size; ++i)
            this.array[i] = null;
        this.size = 0;
    }

    /**
     * Scans from start up to size and returns the first index whose element ObjectUtil.areEqual
     * matches with item, or -1; a start at or past size returns -1 at once.
     */
    public final int indexOf(TileData item, int start) {
        for (int i = start; i < this.size; ++i)
            if (ObjectUtil.areEqual(this.array[i], item))
                return i;
        return -1;
    }

    public final int add(TileData item) {
        if (this.size == array.length)
            ensureCapacity(size + 1);
        this.array[this.size] = item;
        this.size++;
        return this.size;
    }

    /**
     * Removes only the first equal item found from index 0; if nothing matches, the list is
     * unchanged.
     */
    public final void remove(TileData item) {
        int i = indexOf(item, 0);
        if (i >= 0)
            removeAt(i);
    }

    /**
     * Shifts each later element one slot left, then nulls the freed last slot: with size 4 and i
     * 1, slots 1 and 2 take the old items 2 and 3, and slot 3 is nulled. i must be below the old
     * size.
     */
    public final void removeAt(int i) {
        this.size--;
        if (i < this.size)
            for (int i2=i; i2 < this.size; ++i2)
                this.array[i2] = this.array[i2 + 1];
        this.array[this.size] = null;
    }

    public final void resize(int newCapacity) {
        if (newCapacity != this.array.length)
            if (newCapacity > 0) {
                TileData[] newArray = new TileData[newCapacity];
                if (this.size > 0)
                    for (int i=0; i < this.size; ++i)
                        newArray[i] = this.array[i];
                this.array = newArray;
            } else
                this.array = new TileData[4];
    }

    public final void ensureCapacity(int minCapacity) {
        int oldCapacity = this.array.length;
        if (oldCapacity < minCapacity) {
            // An empty array jumps to four slots; otherwise the capacity doubles, raised to
            // minCapacity if that is larger.
            int newCapacity = (oldCapacity == 0 ? 4 : oldCapacity * 2);
            if (newCapacity < minCapacity)
                newCapacity = minCapacity;
            resize(newCapacity);
        }
    }

    /**
     * Replaces the backing array with exactly capacity empty slots and copies nothing, so it is
     * called only on a fresh list, as createWithCapacity does.
     */
    public final TileDataList withCapacity(int capacity) {
        this.array = new TileData[capacity];
        return this;
    }

    public final TileData get(int i) { return this.array[i]; }
}
