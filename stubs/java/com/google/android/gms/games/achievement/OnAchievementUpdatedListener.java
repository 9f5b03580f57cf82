/*
 * Stand-in for the Google Play Services games achievement update listener, which no registry serves:
 * GamesClient answers unlock and increment requests through it.
 */
package com.google.android.gms.games.achievement;

public interface OnAchievementUpdatedListener {
    void onAchievementUpdated(int statusCode, String achievementId);
}
