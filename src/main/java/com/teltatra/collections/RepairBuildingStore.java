/*
 * Keeps one static RepairBuilding array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.RepairBuilding;

public class RepairBuildingStore {
    public static RepairBuilding[] entries;

    public static void initEmpty() {
        RepairBuildingStore.entries = new RepairBuilding[0];
    }
}
