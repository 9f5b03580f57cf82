/*
 * Keeps one static UploadQuestFlow array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.UploadQuestFlow;

public class UploadQuestFlowStore {
    public static UploadQuestFlow[] entries;

    public static void initEmpty() {
        UploadQuestFlowStore.entries = new UploadQuestFlow[0];
    }
}
