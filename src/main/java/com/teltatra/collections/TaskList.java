/*
 * Keeps Task values in a growable array whose first size slots are in use. create starts each list
 * on the shared static emptyArray, which initEmptyArray must set first; add grows through
 * ensureCapacity and reallocate. remove finds an entry with indexOf, which compares through
 * ObjectUtil.areEqual, and hands the found index to removeAt, which shifts the later entries down.
 */
package com.teltatra.collections;

import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.rflib.util.ObjectUtil;

public class TaskList {
    public Task[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static Task[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new Task[0];
    }
    public static TaskList create() {
        return (new TaskList()).resetToEmpty();
    }
    public final int add(Task item) {
        int index = this.size;
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        // add/grow or shrink
        if (newSize > 0) {
            Task[] newArray = new Task[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new Task[4];
        }
    }
    public final TaskList resetToEmpty() {
        items = emptyArray;
        return this;
    }
    /**
     * Scans from start up to size and returns the first match, or -1 when start is already at or
     * past size.
     */
    public final int indexOf(Task item, int start) {
        int i = start;
        while (i < size) {
            if (ObjectUtil.areEqual(items[i], item)) return i;

            ++i;
        }
        return -1;
    }
    public final void removeAt(int index) {
        // Removing index 1 from a, b, c, d gives a, c, d, with the old last slot nulled.
        --size;
        if (index < size) {
            for (int j = index; j < size; ++j) {
                this.items[j] = items[j + 1];
            }
        }

        items[size] = null;
    }
    public final void remove(Task item) {
        // Removes only the first match; an absent item leaves the list unchanged.
        int index = indexOf(item, 0);
        if (index >= 0) {
            removeAt(index);
        }
    }
    public final void ensureCapacity(int capacity) 		{
            if (items.length < capacity)
            {
                // Doubles from a floor of 4, or uses the request if that is larger.
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final void clear() {
        // Nulls each used slot, then zeroes size; the array keeps its length for reuse.
        for(int i = 0; i < size; i++)
            items[i] = null;

        size = 0;
    }
    public final Task get(int index) {
        return items[index];
    }
}
