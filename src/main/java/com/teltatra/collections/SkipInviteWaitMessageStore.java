/*
 * Holds a single static SkipInviteWaitMessage array, which stays null until initEmpty sets it to
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.SkipInviteWaitMessage;

public class SkipInviteWaitMessageStore {
    public static SkipInviteWaitMessage[] entries;

    public static void initEmpty() {
        SkipInviteWaitMessageStore.entries = new SkipInviteWaitMessage[0];
    }
}
