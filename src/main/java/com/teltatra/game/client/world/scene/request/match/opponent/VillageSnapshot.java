/*
 * Pair of results UserInfoLoader collects; each field stays null until its query arrives, which
 * notifyIfReady relies on.
 */
package com.teltatra.game.client.world.scene.request.match.opponent;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.unit.StaticUnit;

public class VillageSnapshot {
    public StaticUnit[] units = null;
    public ClientState userInfo = null;

    public static VillageSnapshot create() {
        return new VillageSnapshot().init();
    }

    public final VillageSnapshot init() {
        return this;
    }
}
