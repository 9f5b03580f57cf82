/*
 * Forwards the ToggleReplaySpeed command to the HUD menu. It passes true when any argument is
 * given and false when the argument list is empty.
 */
package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class ToggleReplaySpeedCommand extends ViewDefinition {
    /**
     * Holds the key returned by getKey. It stays null until resetName runs, so resetName must be
     * called before the command is looked up by key.
     */
    public static String commandName;

    public static void resetName() {
        commandName = "ToggleReplaySpeed";
    }

    public static ToggleReplaySpeedCommand create() {
        return new ToggleReplaySpeedCommand().initialize();
    }

    public final ToggleReplaySpeedCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        HudScreen.getInstance().getMenu().toggleReplaySpeed(argsHolder.args.length > 0);
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return commandName;
    }
}
