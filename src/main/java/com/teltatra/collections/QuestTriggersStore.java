/*
 * Keeps one static QuestTriggers array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.QuestTriggers;

public class QuestTriggersStore {
    public static QuestTriggers[] entries;

    public static void initEmpty() {
        QuestTriggersStore.entries = new QuestTriggers[0];
    }
}
