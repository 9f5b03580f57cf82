/*
 * Holds a single static StatVariableValues array, which stays null until initEmpty sets it to
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.StatVariableValues;

public class StatVariableValuesStore {
    public static StatVariableValues[] entries;

    public static void initEmpty() {
        StatVariableValuesStore.entries = new StatVariableValues[0];
    }
}
