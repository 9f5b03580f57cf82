/*
 * Holds a single static StartUpgradeRequest array, which stays null until initEmpty sets it to
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.StartUpgradeRequest;

public class StartUpgradeRequestStore {
    public static StartUpgradeRequest[] entries;

    public static void initEmpty() {
        StartUpgradeRequestStore.entries = new StartUpgradeRequest[0];
    }
}
