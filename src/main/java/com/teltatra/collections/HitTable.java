/*
 * Keeps one shared zero-length InstanceHolderH array, null until initEmptyArray runs.
 */
package com.teltatra.collections;

import com.teltatra.math2.InstanceHolderH;

public class HitTable {
    public static InstanceHolderH[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new InstanceHolderH[0];
    }
}
