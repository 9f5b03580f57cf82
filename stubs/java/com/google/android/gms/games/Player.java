/*
 * Stand-in for the Google Play Services games player, which no registry serves: the player data that
 * a loaded PlayerBuffer holds.
 */
package com.google.android.gms.games;

import android.net.Uri;

public interface Player {
    String getPlayerId();

    String getDisplayName();

    boolean hasIconImage();

    Uri getIconImageUri();

    boolean hasHiResImage();

    Uri getHiResImageUri();
}
