/*
 * Holds IndexedTrigger references in a public array and count. create and resetToEmpty point the
 * array at the static empty array that initEmptyArray builds, and neither changes size.
 */
package com.teltatra.collections;

import com.teltatra.engine.IndexedTrigger;

public class GrowableIndexedTriggerArray {
    public IndexedTrigger[] elements = null;
    public int size = 0;

    public static IndexedTrigger[] emptyArray;

    public static void initEmptyArray() { emptyArray = new IndexedTrigger[0]; }

    public static GrowableIndexedTriggerArray create() { return new GrowableIndexedTriggerArray().resetToEmpty(); }

    public final GrowableIndexedTriggerArray resetToEmpty() { this.elements = emptyArray; return this; }
}
