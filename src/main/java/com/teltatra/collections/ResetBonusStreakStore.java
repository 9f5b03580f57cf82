/*
 * Keeps one static ResetBonusStreak array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.ResetBonusStreak;

public class ResetBonusStreakStore {
    public static ResetBonusStreak[] entries;

    public static void initEmpty() {
        ResetBonusStreakStore.entries = new ResetBonusStreak[0];
    }
}
