/*
 * Holds a single static ReloadQuestXmlRequest array, which stays null until initEmpty sets it to
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.ReloadQuestXmlRequest;

public class ReloadQuestXmlRequestStore {
    public static ReloadQuestXmlRequest[] entries;

    public static void initEmpty() {
        ReloadQuestXmlRequestStore.entries = new ReloadQuestXmlRequest[0];
    }
}
