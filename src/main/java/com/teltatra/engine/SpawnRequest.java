/*
 * A placement that queueSpawn fills and flushPending consumes, placing unit at the tile and
 * passing the result to callback.
 */
package com.teltatra.engine;

import com.teltatra.game.client.combat.replay.ReplayEvent;
import com.teltatra.unit.SpriteStats;

public class SpawnRequest
{
    public SpriteStats unit;

    public int tileX;

    public int tileY;

    public int unitType;

    public ReplayEvent callback;

    public static SpawnRequest create()
    {
        return new SpawnRequest().init();
    }

    /**
     * Sets nothing, so fields start at null and 0 until queueSpawn assigns them.
     */
    public final SpawnRequest init()
    {
        return this;
    }
}
