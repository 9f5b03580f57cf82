/*
 * Registers a layout command keyed AddFriendToGame. Its layout step parses the first argument as
 * an integer and compares it with zero.
 */
package com.teltatra.commands;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class AddFriendToGameCommand extends ViewDefinition {
    /**
     * Builds an instance and runs initialize, so callers receive an object on which self() has
     * already been called.
     */
    public static AddFriendToGameCommand create() {
        return new AddFriendToGameCommand().initialize();
    }

    public final AddFriendToGameCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        // Reads args[0], so the argument array must hold at least one element or Java throws
        // ArrayIndexOutOfBoundsException.
        boolean parseInt = StringUtil.parseInt(argsHolder.args[0]) > 0;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "AddFriendToGame";
    }
}
