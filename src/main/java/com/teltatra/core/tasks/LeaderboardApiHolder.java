/*
 * Task base whose only declared field holds a LeaderboardApi value.
 */
package com.teltatra.core.tasks;

import com.teltatra.engine.games.LeaderboardApi;

public abstract class LeaderboardApiHolder extends Task {

    public LeaderboardApi value;

}
