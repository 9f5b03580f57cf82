/*
 * Holds a single static SetServerIsGoingDownRequest array, which stays null until initEmpty sets
 * it to an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.SetServerIsGoingDownRequest;

public class SetServerIsGoingDownRequestStore {
    public static SetServerIsGoingDownRequest[] entries;

    public static void initEmpty() {
        SetServerIsGoingDownRequestStore.entries = new SetServerIsGoingDownRequest[0];
    }
}
