/*
 * Holds a single static SetStatVariableRequest array, which stays null until initEmpty sets it to
 * an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.SetStatVariableRequest;

public class SetStatVariableRequestStore {
    public static SetStatVariableRequest[] entries;

    public static void initEmpty() {
        SetStatVariableRequestStore.entries = new SetStatVariableRequest[0];
    }
}
