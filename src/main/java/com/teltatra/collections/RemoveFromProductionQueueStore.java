/*
 * Holds a single static RemoveFromProductionQueue array, which stays null until initEmpty sets it
 * to an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.RemoveFromProductionQueue;

public class RemoveFromProductionQueueStore {
    public static RemoveFromProductionQueue[] entries;

    public static void initEmpty() {
        RemoveFromProductionQueueStore.entries = new RemoveFromProductionQueue[0];
    }
}
