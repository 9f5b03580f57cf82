/*
 * Keeps one static QuestVariables array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.QuestVariables;

public class QuestVariablesStore {
    public static QuestVariables[] entries;

    public static void initEmpty() {
        QuestVariablesStore.entries = new QuestVariables[0];
    }
}
