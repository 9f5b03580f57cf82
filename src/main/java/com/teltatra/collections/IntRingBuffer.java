/*
 * A growable FIFO queue of ints in a circular array. head is the next read slot, tail the next
 * write slot, and size the count between them. It starts on the shared zero-length emptyArray, so
 * initEmpty must run first, and offer grows the array when size reaches its length.
 */
package com.teltatra.collections;

public class IntRingBuffer {

    public static int[] emptyArray;

    public static void initEmpty() {
        emptyArray = new int[0];
    }

    public static IntRingBuffer create() {
        return new IntRingBuffer().init();
    }

    public int[] elements;
    public int head;
    public int tail;
    public int size;

    public final IntRingBuffer init() {
        elements = emptyArray;
        return this;
    }

    public final int poll() {
        int element = elements[head];
        elements[head] = 0;
        head = (head + 1) % elements.length;
        size--;
        return element;
    }

    public final void grow(int newLength) {
        int[] newElements = new int[newLength];

        if (size > 0) {
            // head < tail means the items sit in one run. A full buffer has head == tail and, like
            // any wrapped one, copies from head to the end and then from 0 to tail. Example:
            // length 4, head 2, full: old slots 2, 3, 0, 1 land in new slots 0 to 3.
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

    public final void offer(int element) {
        if (size == elements.length) {
            int growth = elements.length * 200 / 100;
            if (growth < elements.length + 4)
                growth = elements.length + 4;
            grow(growth);
        }

        elements[tail] = element;
        tail = (tail + 1) % elements.length;
        size++;
    }
}
