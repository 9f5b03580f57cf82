/*
 * Keeps one shared zero-length InstanceHolderF array, null until initEmptyArray runs.
 */
package com.teltatra.collections;

import com.teltatra.math2.InstanceHolderF;

public class FilterTable {
    public static InstanceHolderF[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new InstanceHolderF[0];
    }
}
