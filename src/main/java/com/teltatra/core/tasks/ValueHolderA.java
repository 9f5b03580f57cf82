package com.teltatra.core.tasks;

import com.teltatra.engine.games.LeaderboardApi;

public abstract class ValueHolderA extends Task {

    /**
     * Only declares the field; this class never assigns value.
     */
    public LeaderboardApi value;

}
