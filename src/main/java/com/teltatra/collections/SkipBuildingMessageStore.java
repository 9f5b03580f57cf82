/*
 * Holds a single static SkipBuildingMessage array, which stays null until initEmpty sets it to
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.SkipBuildingMessage;

public class SkipBuildingMessageStore {
    public static SkipBuildingMessage[] entries;

    public static void initEmpty() {
        SkipBuildingMessageStore.entries = new SkipBuildingMessage[0];
    }
}
