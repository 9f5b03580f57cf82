/*
 * Holds an int array and a count; create points items at the shared emptyArray, which
 * initEmptyArray must set first.
 */
package com.teltatra.collections;

public class IntList {
    public int[] items = null;
    public int size = 0;
    public static int[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new int[0];
    }
    public static IntList create() {
        return (new IntList()).resetToEmpty();
    }
    public final IntList resetToEmpty() {
        items = emptyArray;
        return this;
    }
}
