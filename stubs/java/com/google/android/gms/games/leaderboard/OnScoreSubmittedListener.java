/*
 * Stand-in for the Google Play Services games score listener, which no registry serves: GamesClient
 * answers submitScoreImmediate through it.
 */
package com.google.android.gms.games.leaderboard;

public interface OnScoreSubmittedListener {
    void onScoreSubmitted(int statusCode, SubmitScoreResult result);
}
