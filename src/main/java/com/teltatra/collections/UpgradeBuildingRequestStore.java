/*
 * Holds a single static UpgradeBuildingRequest array, which stays null until initEmpty sets it to
 * an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.UpgradeBuildingRequest;

public class UpgradeBuildingRequestStore {
    public static UpgradeBuildingRequest[] entries;

    public static void initEmpty() {
        UpgradeBuildingRequestStore.entries = new UpgradeBuildingRequest[0];
    }
}
