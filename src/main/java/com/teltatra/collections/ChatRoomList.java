/*
 * Keeps ChatRoom values in a growable array whose first size slots are in use. create hands each
 * list the shared static emptyArray, so initEmptyArray must run beforehand; add grows the array
 * through ensureCapacity and reallocate when it is full.
 */
package com.teltatra.collections;

import com.teltatra.chat.message.ChatRoom;

public class ChatRoomList {
    public ChatRoom[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static ChatRoom[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new ChatRoom[0];
    }
    public static ChatRoomList create() {
        return (new ChatRoomList()).resetToEmpty();
    }
    public final int add(ChatRoom item) {
        int index = this.size;
        // Trace from empty: length 0 gives 4 slots; the fifth add finds index 4 equal to the
        // length and doubles to 8.
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final ChatRoomList resetToEmpty() {
        items = emptyArray;
        return this;
    }
    public final void reallocate(int newSize) {
        if (newSize == items.length) return;

        if (newSize > 0) {
            ChatRoom[] newArray = new ChatRoom[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new ChatRoom[4];
        }
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                int newSize = items.length == 0 ? 4 : items.length * 2;

                // Takes whichever is larger, the doubled length or the requested capacity.
                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final ChatRoom get(int index) {
        return items[index];
    }
}
