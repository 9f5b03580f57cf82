/*
 * Keeps UserProfile values in a growable array whose first size slots are in use. Lists come from
 * withCapacity, which sizes the array through allocate instead of using emptyArray; add grows it
 * further through ensureCapacity and reallocate.
 */
package com.teltatra.collections;

import com.teltatra.facebook.UserProfile;

public class UserProfileList {
    public UserProfile[] items = null;
    public int size = 0;
    public final int getSize(){return size;}
    public static UserProfile[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new UserProfile[0];
    }
    public static UserProfileList withCapacity(int capacity) {
        return (new UserProfileList()).allocate(capacity);
    }
    public final int add(UserProfile item) {
        int index = this.size;
        // With withCapacity(2), the third add finds index 2 equal to the length and doubles the
        // array to 4.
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
            UserProfile[] newArray = new UserProfile[newSize];
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    newArray[idx] = items[idx];
                }
            }
            items = newArray;
        } else {
            items = new UserProfile[4];
        }
    }

    public final void ensureCapacity(int capacity)
    {
            if (items.length < capacity)
            {
                // Doubling falls short only for large requests: length 4 asked for 20 becomes 20.
                int newSize = items.length == 0 ? 4 : items.length * 2;

                reallocate(newSize >= capacity ? newSize : capacity);
            }
    }
    public final UserProfileList allocate(int capacity) {
        // Replaces the array with one of exactly this length, dropping held entries while leaving
        // size untouched.
        items = new UserProfile[capacity];
        return this;
    }
    public final UserProfile get(int index) {
        return items[index];
    }
}
