/*
 * Holds a single static RubiesToResourceRequest array, which stays null until initEmpty sets it to
 * an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.RubiesToResourceRequest;

public class RubiesToResourceRequestStore {
    public static RubiesToResourceRequest[] entries;

    public static void initEmpty() {
        RubiesToResourceRequestStore.entries = new RubiesToResourceRequest[0];
    }
}
