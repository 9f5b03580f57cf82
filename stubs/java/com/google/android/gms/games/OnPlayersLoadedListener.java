/*
 * Stand-in for the Google Play Services games player listener, which no registry serves: GamesClient
 * answers loadPlayer through it.
 */
package com.google.android.gms.games;

public interface OnPlayersLoadedListener {
    void onPlayersLoaded(int statusCode, PlayerBuffer buffer);
}
