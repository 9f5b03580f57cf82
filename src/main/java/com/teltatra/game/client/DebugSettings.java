package com.teltatra.game.client;

import com.teltatra.spriter.PlayerOptions;

/**
 * The debug settings are the ones PlayerOptions keeps for the debug menu.
 */
public class DebugSettings {

    public static PlayerOptions getInstance() {
        return PlayerOptions.getInstance();
    }
}
