/*
 * Keeps one shared zero-length Sprite array, null until initEmptyArray runs.
 */
package com.teltatra.collections;

public class AnchorTable {
    public static Sprite[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new Sprite[0];
    }
}
