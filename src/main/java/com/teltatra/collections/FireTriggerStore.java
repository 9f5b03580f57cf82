/*
 * Keeps one static FireTrigger array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.FireTrigger;

public class FireTriggerStore {
    public static FireTrigger[] entries;

    public static void initEmpty() {
        FireTriggerStore.entries = new FireTrigger[0];
    }
}
