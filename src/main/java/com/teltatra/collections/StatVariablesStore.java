/*
 * Keeps one static StatVariables array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.StatVariables;

public class StatVariablesStore {
    public static StatVariables[] entries;

    public static void initEmpty() {
        StatVariablesStore.entries = new StatVariables[0];
    }
}
