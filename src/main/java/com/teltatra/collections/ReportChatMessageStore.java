/*
 * Holds a single static ReportChatMessage array, which stays null until initEmpty sets it to
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.ReportChatMessage;

public class ReportChatMessageStore {
    public static ReportChatMessage[] entries;

    public static void initEmpty() {
        ReportChatMessageStore.entries = new ReportChatMessage[0];
    }
}
