/*
 * Keeps one static StatListeners array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.StatListeners;

public class StatListenersStore {
    public static StatListeners[] entries;

    public static void initEmpty() {
        StatListenersStore.entries = new StatListeners[0];
    }
}
