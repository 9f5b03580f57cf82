package com.teltatra.collections;

/**
 * Table sizes for the hash maps: the smallest power of two that holds n entries, at least 4.
 */
public class Capacity {

    /**
     * The sizes are computed, so there is nothing to reset.
     */
    public static void reset() {
    }

    public static int capacityFor(int n) {
        int size = 4;
        while (size < n) {
            size *= 2;
        }
        return size;
    }

    public static int sizeFor(int n) {
        return capacityFor(n);
    }

    public static int forSize(int n) {
        return capacityFor(n);
    }

    public static int nextSize(int n) {
        return capacityFor(n);
    }

    public static int roundUp(int n) {
        return capacityFor(n);
    }

    public static int tableSize(int n) {
        return capacityFor(n);
    }

    public static int atLeast(int n) {
        return capacityFor(n);
    }
}
