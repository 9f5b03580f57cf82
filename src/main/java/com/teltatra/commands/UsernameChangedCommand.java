/*
 * Handles UsernameChanged by running the text widget's current dynamic text through
 * TextUtil.filterText and storing the result back in the same field.
 */
package com.teltatra.commands;

import com.teltatra.app.util.TextUtil;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.TextWidget;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.NativeCast;

public class UsernameChangedCommand extends ViewDefinition {
    public static UsernameChangedCommand create() {
        return new UsernameChangedCommand().initialize();
    }

    public final UsernameChangedCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        // If the cast yields null, the widget is left untouched and the command does nothing.
        TextWidget textWidget = NativeCast.cast(TextWidget.class, widget);
        if (textWidget != null) {
            textWidget.dynamicText = TextUtil.filterText(textWidget.dynamicText);
        }
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "UsernameChanged";
    }
}
