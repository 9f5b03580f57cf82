/*
 * Holds a single static StartBuildingMessage array, which stays null until initEmpty sets it to
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.StartBuildingMessage;

public class StartBuildingMessageStore {
    public static StartBuildingMessage[] entries;

    public static void initEmpty() {
        StartBuildingMessageStore.entries = new StartBuildingMessage[0];
    }
}
