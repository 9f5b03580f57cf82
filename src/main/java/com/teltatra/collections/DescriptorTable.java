/*
 * Keeps one shared zero-length Marker array, null until initEmptyArray runs.
 */
package com.teltatra.collections;

public class DescriptorTable {
    public static Marker[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new Marker[0];
    }
}
