/*
 * Stand-in for the Google Play Services games leaderboard variant, which no registry serves: one
 * collection and time span of a Leaderboard with the player's rank in it.
 */
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
    int getCollection();

    int getTimeSpan();

    long getPlayerRank();
}
