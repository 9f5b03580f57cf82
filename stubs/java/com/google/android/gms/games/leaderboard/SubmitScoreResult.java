/*
 * Stand-in for the Google Play Services games score submission result, which no registry serves:
 * the project's listener receives it but reads nothing from it.
 */
package com.google.android.gms.games.leaderboard;

public class SubmitScoreResult {
}
