/*
 * Stand-in for the Google Play Services games leaderboard, which no registry serves: the leaderboard
 * metadata that a loaded LeaderboardBuffer holds.
 */
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import java.util.ArrayList;

public interface Leaderboard {
    String getLeaderboardId();

    String getDisplayName();

    Uri getIconImageUri();

    int getScoreOrder();

    ArrayList<LeaderboardVariant> getVariants();
}
