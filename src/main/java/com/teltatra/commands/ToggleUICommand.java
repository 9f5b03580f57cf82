/*
 * Handles the ToggleUI command by passing its single argument, with the index of the page named
 * HUD, to the HUD's visibility setter. Calls with zero arguments or several arguments are ignored.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class ToggleUICommand extends ViewDefinition {
    /**
     * Null until resetName assigns the command name, so getKey returns null before that call.
     */
    public static String commandName;

    public static void resetName() {
        commandName = "ToggleUI";
    }

    public static ToggleUICommand create() {
        return new ToggleUICommand().initialize();
    }

    public final ToggleUICommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        // Exactly one argument is required; the raw string is passed on without parsing.
        if (argsHolder.args.length == 1) {
            GameScreen.getInstance().hud.setHudVisibility(PageStackManager.indexOfPage("HUD"), argsHolder.args[0]);
        }
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return commandName;
    }
}
