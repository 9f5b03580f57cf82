/*
 * Sets the hidden state of a named widget: the flag is parsed from the first argument and the name
 * is taken from the second. The lookup starts at pParent and climbs the ancestors until one has a
 * matching child.
 */
package com.teltatra.commands;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Key source is commandName, set by initName.
 */
public class SetHiddenCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return commandName;
    }

    public static SetHiddenCommand create() {
        return new SetHiddenCommand().init();
    }

    public final SetHiddenCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {

        boolean b = StringUtil.parseBool(args.args[0]);
        String widgetName = args.args[1];

        Widget current = pParent;

        // search the named child here, then in each parent up the tree
        do {
            // The first match wins, so a nearer widget with the same name shadows one higher up.
            // If no ancestor has it, the loop ends past the root with no change; pParent itself
            // must be non-null.
            Widget c = current.findChild(widgetName);
            if(c!=null) {
                c.setHidden(b);
                break;
            } else {
                current = current.getParent();
            }
        } while(current!=null);

    }

    public static String commandName;

    public static void initName() {
        commandName = "SetHidden";
    }

}
