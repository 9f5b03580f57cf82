/*
 * Holds a single static TestCaseItemRequest array, which stays null until initEmpty sets it to
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.TestCaseItemRequest;

public class TestCaseItemRequestStore {
    public static TestCaseItemRequest[] entries;

    public static void initEmpty() {
        TestCaseItemRequestStore.entries = new TestCaseItemRequest[0];
    }
}
