/*
 * Keeps BaseMessage values in a growable array whose first size slots are in use. Lists from
 * create share the static emptyArray, so initEmptyArray must run first or add fails reading the
 * length of a null array; add then grows the array through ensureCapacity and reallocate.
 */
package com.teltatra.collections;

public class BaseMessageList {
    public BaseMessage[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static BaseMessage[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new BaseMessage[0];
    }
    public static BaseMessageList create() {
        return (new BaseMessageList()).resetToEmpty();
    }
    public final BaseMessageList resetToEmpty() {
        items = emptyArray;
        return this;
    }
    public final int add(BaseMessage item) {
        int index = this.size;
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        // Returns the new count, not the slot index, so the first add on an empty list returns 1.
        return size;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        if (newSize > 0) {
            BaseMessage[] newArray = new BaseMessage[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new BaseMessage[4];
        }
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                // Doubles the length from a floor of 4, or jumps straight to the request when
                // doubling falls short.
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final BaseMessage get(int index) {
        return items[index];
    }
}
