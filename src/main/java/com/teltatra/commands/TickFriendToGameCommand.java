/*
 * Keeps the friends invite panel's selection in step with a toggle widget. When the toggle is
 * ticked, the friend id from the first argument is added to the panel's string map and retryCount
 * is raised. When it is unticked, the id is removed and the counter lowered. Nothing happens when
 * no panel instance exists.
 */
package com.teltatra.commands;

import com.teltatra.a.j.t.alliance.FriendsInvitePanel;
import com.teltatra.scene.buildingsprite.ToggleWidget;
import com.teltatra.collections.StringStringMap;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class TickFriendToGameCommand extends ViewDefinition {
    public static TickFriendToGameCommand create() {
        return new TickFriendToGameCommand().initialize();
    }

    public final TickFriendToGameCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        String friendId = argsHolder.args[0];
        // The widget must be a ToggleWidget; its on flag decides between adding and removing.
        boolean ticked = ((ToggleWidget) widget).on;
        if (FriendsInvitePanel.instance != null) {
            StringStringMap stringStringMap = FriendsInvitePanel.instance.friendsModel;
            if (ticked) {
                // The id is used as both key and value, so the map acts as a set. Ticking an id
                // that is already present still increments retryCount.
                stringStringMap.put(friendId, friendId);
                FriendsInvitePanel.instance.retryCount++;
                return;
            }
            stringStringMap.remove(friendId);
            FriendsInvitePanel.instance.retryCount--;
        }
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "TickFriendToGame";
    }
}
