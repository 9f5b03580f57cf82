/*
 * Scrolls the friends panel down one step when its static instance exists; with no instance the
 * command does nothing.
 */
package com.teltatra.commands;

import com.teltatra.a.j.t.alliance.FriendsPanel;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class SocialPanelRightStepCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return "SocialPanelRightStepButton";
    }

    public static SocialPanelRightStepCommand create() {
        return new SocialPanelRightStepCommand().init();
    }

    public final SocialPanelRightStepCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {

        if(FriendsPanel.instance!=null) {
            FriendsPanel.instance.scrollDown();
        }

    }

}
