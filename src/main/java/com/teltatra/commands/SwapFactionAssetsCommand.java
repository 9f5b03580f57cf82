package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.UserInfo;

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
        UserInfo.getInstance().faction = 1 ^ UserInfo.getInstance().faction;
        HudScreen.getInstance4().getState().viewMode = UserInfo.getInstance().faction;
    }

}
