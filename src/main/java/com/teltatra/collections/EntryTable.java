/*
 * Keeps one shared zero-length InstanceHolderA array, null until initEmptyArray runs.
 */
package com.teltatra.collections;

import com.teltatra.math2.InstanceHolderA;

public class EntryTable {
    public static InstanceHolderA[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new InstanceHolderA[0];
    }
}
