/*
 * Task base whose single declared field is a LeaderboardResult value.
 */
package com.teltatra.core.tasks;

public abstract class LeaderboardResultHolder extends Task {

    public com.teltatra.engine.games.LeaderboardResult value;

}
