/*
 * A layout command registered under the key AddFriendSearch. When it runs, it ignores its owner
 * widget and its arguments. It only tells the shared friends invite panel that its search input
 * has changed.
 */
package com.teltatra.commands;

import com.teltatra.a.j.t.alliance.FriendsInvitePanel;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class AddFriendSearchAction extends ViewDefinition
{
    public AddFriendSearchAction()
    {
    }

    public static AddFriendSearchAction create()
    {
        AddFriendSearchAction instance;
        instance = new AddFriendSearchAction();
        instance.init();
        return instance;
    }

    public final AddFriendSearchAction init()
    {
        self();
        return this;
    }

    @Override
    public void layout(Widget owner, ArgsHolder context)
    {
        // The panel is reached through its static instance, so that instance must be set before
        // this command runs.
        FriendsInvitePanel.instance.onSearchChanged();
    }

    @Override
    public String getKey()
    {
        return "AddFriendSearch";
    }
}// END CLASS AddFriendSearchAction
