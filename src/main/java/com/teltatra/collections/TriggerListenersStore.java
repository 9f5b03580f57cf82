/*
 * Keeps one static TriggerListeners array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.TriggerListeners;

public class TriggerListenersStore {
    public static TriggerListeners[] entries;

    public static void initEmpty() {
        TriggerListenersStore.entries = new TriggerListeners[0];
    }
}
