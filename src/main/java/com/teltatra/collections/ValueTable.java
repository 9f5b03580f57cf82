/*
 * Keeps one shared zero-length InstanceHolderB array, null until initEmptyArray runs.
 */
package com.teltatra.collections;

import com.teltatra.math2.InstanceHolderB;

public class ValueTable {
    public static InstanceHolderB[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new InstanceHolderB[0];
    }
}
