package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class StartBuildCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return commandName;
    }

    public static StartBuildCommand create() {
        return new StartBuildCommand().init();
    }

    public final StartBuildCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {
        HudScreen.getInstance4().getState();
    }

    public static String commandName;

    public static void initName() {
        commandName = "StartBuild";
    }

}
