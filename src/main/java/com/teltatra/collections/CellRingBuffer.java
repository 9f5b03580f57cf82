/*
 * A growable FIFO queue of Cell references kept in a circular array: offer appends at tail, poll
 * removes at head, and both wrap with modulo. The buffer starts on the shared zero-length
 * emptyArray, so initEmpty must run before create or init. The first offer replaces that array
 * with a real one through grow.
 */
package com.teltatra.collections;

import com.teltatra.engine.Cell;

public class CellRingBuffer {

    public static Cell[] emptyArray;

    public static void initEmpty() {
        emptyArray = new Cell[0];
    }

    public static CellRingBuffer create() {
        return new CellRingBuffer().init();
    }

    public Cell[] elements;
    public int head;
    public int tail;
    public int size;

    public final int getSize() {
        return size;
    }

    public final CellRingBuffer init() {
        elements = emptyArray;
        return this;
    }

    /**
     * Callers must only poll when size is above 0. The slot is nulled so the queue stops holding
     * the Cell.
     */
    public final Cell poll() {
        Cell element = elements[head];
        elements[head] = null;
        head = (head + 1) % elements.length;
        size--;
        return element;
    }

    public final void offer(Cell element) {

        if (size == elements.length) {
            // Doubles the length, but by at least 4, so the zero-length start grows to 4, then 8,
            // then 16.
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
        Cell[] newElements = new Cell[newLength];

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
