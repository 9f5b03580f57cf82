/*
 * Holds a single static RankingSnapshotCronJob array, which stays null until initEmpty sets it to
 * an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.RankingSnapshotCronJob;

public class RankingSnapshotCronJobStore {
    public static RankingSnapshotCronJob[] entries;

    public static void initEmpty() {
        RankingSnapshotCronJobStore.entries = new RankingSnapshotCronJob[0];
    }
}
