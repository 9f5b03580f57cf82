/*
 * Holds a single static RanksCachedTopUsers array, which stays null until initEmpty sets it to
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.RanksCachedTopUsers;

public class RanksCachedTopUsersStore {
    public static RanksCachedTopUsers[] entries;

    public static void initEmpty() {
        RanksCachedTopUsersStore.entries = new RanksCachedTopUsers[0];
    }
}
