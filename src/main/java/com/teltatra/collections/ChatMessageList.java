/*
 * Keeps ChatMessage values in a growable array whose first size slots are in use. create points
 * every new list at the static emptyArray, which initEmptyArray must set first; add grows through
 * ensureCapacity, which picks the length, and reallocate, which copies.
 */
package com.teltatra.collections;

import com.teltatra.chat.message.ChatMessage;

public class ChatMessageList {
    public ChatMessage[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static ChatMessage[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new ChatMessage[0];
    }
    public static ChatMessageList create() {
        return (new ChatMessageList()).resetToEmpty();
    }    
    public final int add(ChatMessage item) {
        int index = this.size;
        if(index == items.length)
            ensureCapacity(index + 1);

        items[index] = item;

        ++size;
        return size;
    }
    public final ChatMessageList resetToEmpty() {
        items = emptyArray;
        return this;
    }
    public final void reallocate(int newSize) {
        // Only the first size slots are copied; any non-positive length gives a fresh 4-slot array
        // with none copied.
        if (newSize == items.length) return;

        // add/grow or shrink
        if (newSize > 0) {
            ChatMessage[] newArray = new ChatMessage[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new ChatMessage[4];
        }
    }
    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final ChatMessage get(int index) {
        // Bounds are checked only by the array, so an index at or past size but below the length
        // returns an unused slot.
        return items[index];
    }
}
