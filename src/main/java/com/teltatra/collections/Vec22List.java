/*
 * Resizable list of Vec22 references kept in elements[0..size-1]. create starts on the shared
 * emptyArray, which initEmptyArray must have set, while createWithCapacity allocates its own array
 * up front. add grows the array by doubling. removeAt closes the gap by shifting later items left,
 * clear nulls the used slots, and set overwrites a slot without changing size.
 */
package com.teltatra.collections;

import com.teltatra.engine.Vec22;

public class Vec22List {
    public static Vec22[] emptyArray;
    public Vec22[] elements;
    public int size;

    public Vec22List() {
        this.elements = null;
        this.size = 0;
    }

    public static void initEmptyArray() {
        Vec22List.emptyArray = new Vec22[0];
    }

    public static Vec22List create() {
        return new Vec22List().reset();
    }

    public static Vec22List createWithCapacity(int capacity) {
        // allocate replaces the array without touching size, so the list starts empty with cap
        // free slots.
        return new Vec22List().allocate(capacity);
    }

    public final int getSize() {
        return this.size;
    }

    public final void clear() {
        // Slots are nulled so the removed vectors are no longer held; the capacity is kept.
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = null;
        }
        this.size = 0;
    }

    public final Vec22 set(Vec22 value, int index) {
        // size is not changed, so writing at or past size does not make the item visible to a
        // size-bounded loop.
        this.elements[index] = value;
        return value;
    }

    public final Vec22List reset() {
        this.elements = Vec22List.emptyArray;
        return this;
    }

    public final void removeAt(int index) {
        // Example: [a, b, c] with size 3 and removeAt(0) shifts b and c left, then nulls the old
        // last slot, leaving [b, c, null] with size 2.
        this.size--;

        if (index < this.size) {
            for (; index < this.size; index++) {
                this.elements[index] = this.elements[index + 1];
            }
        }
        // The slot that was last before the shift is cleared so it no longer holds a duplicate
        // reference.
        this.elements[this.size] = null;
    }

    public final void resizeTo(int newCap) {
        if (newCap != this.elements.length) {
            if (newCap > 0) {
                Vec22[] newElements = new Vec22[newCap];
                if (this.size > 0) {
                    for (int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }
                this.elements = newElements;
            }
            else {
                // A capacity of zero or less becomes a 4-slot array.
                this.elements = new Vec22[4];
            }
        }
    }

    public final void ensureCapacity(int minRequired) {
        // The capacity doubles, or starts at 4 from empty, and is raised to minRequired when
        // doubling falls short: length 3 with minRequired 10 gives 10.
        if (this.elements.length < minRequired) {
            int newCap = 0;
            if (this.elements.length == 0) {
                newCap = 4;
            }
            else {
                newCap = this.elements.length * 2;
            }
            if (newCap < minRequired) {
                newCap = minRequired;
            }
            this.resizeTo(newCap);
        }
    }

    public final Vec22List allocate(int cap) {
        this.elements = new Vec22[cap];
        return this;
    }

    public final Vec22 get(int index) {
        return this.elements[index];
    }

    public final int add(Vec22 item) {
        // When the list is full, ensureCapacity is asked for size + 1, so a list from
        // createWithCapacity(0) grows to 4 on its first add.
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size + 1);
        }
        this.elements[this.size] = item;
        this.size++;
        return this.size;
    }
}
