/*
 * A growable FIFO queue of PurchaseTask items in a circular array: offer appends at tail, peek
 * reads at head, and poll removes at head. It begins on the shared zero-length emptyArray, so
 * initEmpty must run before create or init. The first offer grows it to 4 slots.
 */
package com.teltatra.collections;

import com.teltatra.a.k.purchase.PurchaseTask;

public class TaskRingBuffer {

    public static PurchaseTask[] emptyArray;
    public static TaskRingBuffer create()
    {
        return new TaskRingBuffer().init();
    }

    public static void initEmpty() {
        emptyArray = new PurchaseTask[0];
    }

    public PurchaseTask[] elements;
    public int head;
    public int tail;
    public int size;

    public final int getSize()
    {
        return size;
    }

    public final TaskRingBuffer init() {
        elements = emptyArray;
        return this;
    }

    /**
     * Returns the head without removing it. On an empty buffer with a real array this is null,
     * because freed and unused slots hold null; on the zero-length start array it throws.
     */
    public final PurchaseTask peek()
    {
        return elements[head];
    }

    public final PurchaseTask poll() {
        PurchaseTask element = elements[head];
        elements[head] = null;
        head = (head + 1) % elements.length;
        size--;
        return element;
    }

    public final void offer(PurchaseTask element) {

        if (size == elements.length) {
            // The new length is double the old, with a floor of old plus 4: 0 becomes 4, 4 becomes
            // 8, and 8 becomes 16.
            int growth = elements.length * 200 / 100;
            if (growth < elements.length + 4)
                growth = elements.length + 4;
            grow(growth);
        }

        elements[tail] = element;
        tail = (tail + 1) % elements.length;
        size++;
    }

    public final void grow(int newLength) {
        PurchaseTask[] newElements = new PurchaseTask[newLength];

        if (size > 0) {
            if (head < tail) {
                for (int i = 0; i < size; i++) {
                    newElements[i] = elements[head + i];
                }
            } else {
                int headLength = elements.length - head;
                for (int i = 0; i < headLength; i++) {
                    newElements[i] = elements[head + i];
                }
                for (int i = 0; i < tail; i++) {
                    newElements[i + headLength] = elements[i];
                }
            }
        }

        elements = newElements;
        head = 0;
        tail = size == newLength ? 0 : size;
    }
}
