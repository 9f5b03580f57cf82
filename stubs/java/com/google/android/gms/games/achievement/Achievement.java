/*
 * Stand-in for the Google Play Services games achievement, which no registry serves: the achievement
 * data that a loaded AchievementBuffer holds.
 */
package com.google.android.gms.games.achievement;

import android.net.Uri;

public interface Achievement {
    String getAchievementId();

    String getName();

    String getDescription();

    Uri getRevealedImageUri();

    Uri getUnlockedImageUri();

    int getCurrentSteps();

    int getTotalSteps();

    int getState();

    int getType();

    long getLastUpdatedTimestamp();
}
