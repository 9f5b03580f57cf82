/*
 * Holds a single static RanksCachedTopUsersSculla array, which stays null until initEmpty sets it
 * to an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.RanksCachedTopUsersSculla;

public class RanksCachedTopUsersScullaStore {
    public static RanksCachedTopUsersSculla[] entries;

    public static void initEmpty() {
        RanksCachedTopUsersScullaStore.entries = new RanksCachedTopUsersSculla[0];
    }
}
