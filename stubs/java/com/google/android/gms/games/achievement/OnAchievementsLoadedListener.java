/*
 * Stand-in for the Google Play Services games achievement load listener, which no registry serves:
 * GamesClient answers loadAchievements through it.
 */
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {
    void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}
