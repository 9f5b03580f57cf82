/*
 * A growable FIFO queue of Object references in a circular array, with clear to empty it in place.
 * It starts on the shared zero-length emptyArray, so initEmpty must run before create or init.
 * offer calls grow whenever size reaches the array length.
 */
package com.teltatra.collections;

public class ObjectRingBuffer {

    public static Object[] emptyArray;
    public static void initEmpty() {
        emptyArray = new Object[0];
    }

    public static ObjectRingBuffer create() {
        return new ObjectRingBuffer().init();
    }

    public Object[] elements;
    public int head;
    public int tail;
    public int size;

    public final ObjectRingBuffer init() {
        elements = emptyArray;
        return this;
    }


    /**
     * Nulls each occupied slot, so the array keeps its length but holds no references. When empty
     * (head == tail) it takes the wrapped branch and nulls free slots, which are already null. On
     * the zero-length start array both loops run zero times.
     */
    public final void clear() {
        if (head < tail) {
            for (int i = 0; i < size; i++) {
                elements[head + i] = null;
            }
        } else {
            int headLength = elements.length - head;
            for (int i = 0; i < headLength; i++) {
                elements[head + i] = null;
            }
            for (int i = 0; i < tail; i++) {
                elements[0 + i] = null;
            }
        }

        head = 0;
        tail = 0;
        size = 0;
    }

    public final Object poll() {
        Object element = elements[head];
        elements[head] = null;
        head = (head + 1) % elements.length;
        size--;
        return element;
    }

    public final void grow(int newLength) {
        Object[] newElements = new Object[newLength];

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
        // After copying, items occupy slots 0 to size-1, so tail is size. It wraps to 0 only if
        // the new array is exactly full, which keeps tail a valid index.
        tail = size == newLength ? 0 : size;
    }

    public final void offer(Object element) {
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
