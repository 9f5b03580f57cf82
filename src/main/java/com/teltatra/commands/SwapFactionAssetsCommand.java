/*
 * Toggles the client-state faction and copies the new value into the battle scene's view mode.
 */
package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.game.hugo.ClientState;

public class SwapFactionAssetsCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return "SwapFactionAssets";
    }

    public static SwapFactionAssetsCommand create() {
        return new SwapFactionAssetsCommand().init();
    }

    public final SwapFactionAssetsCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {
        // XOR with 1 flips the lowest bit: 0 becomes 1 and 1 becomes 0, while other values flip
        // only that bit, for example 2 becomes 3.
        ClientState.getInstance().faction = 1 ^ ClientState.getInstance().faction;
        HudScreen.getInstance().getState().viewMode = ClientState.getInstance().faction;
    }

}
