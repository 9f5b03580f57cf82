/*
 * Defines the AddTickedFriendsToGame layout command, which exposes its key and leaves layout
 * empty, so invoking it changes no state here.
 */
package com.teltatra.commands;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class AddTickedFriendsToGameCommand extends ViewDefinition {
    /**
     * Returns a new instance after initialize has called self(), chaining through the returned
     * this.
     */
    public static AddTickedFriendsToGameCommand create() {
        return new AddTickedFriendsToGameCommand().initialize();
    }

    public final AddTickedFriendsToGameCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "AddTickedFriendsToGame";
    }
}
