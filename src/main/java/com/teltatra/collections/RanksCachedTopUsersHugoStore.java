/*
 * Holds a single static RanksCachedTopUsersHugo array, which stays null until initEmpty sets it to
 * an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.RanksCachedTopUsersHugo;

public class RanksCachedTopUsersHugoStore {
    public static RanksCachedTopUsersHugo[] entries;

    public static void initEmpty() {
        RanksCachedTopUsersHugoStore.entries = new RanksCachedTopUsersHugo[0];
    }
}
