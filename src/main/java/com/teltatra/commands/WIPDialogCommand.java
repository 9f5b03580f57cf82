/*
 * Shows a fixed work-in-progress alert through the HUD whenever the WIPDialog command runs,
 * ignoring the widget and the arguments.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class WIPDialogCommand extends ViewDefinition {
    public static WIPDialogCommand create() {
        return new WIPDialogCommand().initialize();
    }

    public final WIPDialogCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        // The title and message are literal strings, unlike the string-table lookups that the
        // other commands use for their alerts.
        GameScreen.getInstance().hud.createAlert("Sorry!", "This is a work in progress.");
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "WIPDialog";
    }
}
