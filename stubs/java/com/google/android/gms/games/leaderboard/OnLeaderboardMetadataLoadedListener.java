/*
 * Stand-in for the Google Play Services games leaderboard metadata listener, which no registry
 * serves: GamesClient answers loadLeaderboardMetadata through it.
 */
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardMetadataLoadedListener {
    void onLeaderboardMetadataLoaded(int statusCode, LeaderboardBuffer buffer);
}
