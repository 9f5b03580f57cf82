/*
 * Removes a member from the current alliance in two passes through the same action. A first call
 * without a true third argument only shows a confirmation page, whose confirm key calls this
 * action again with the flag set. The confirmed call sends a LeaveAllianceMessage for that member,
 * with this instance as listener, and closes page 25. When the request finishes, handle refetches
 * the alliance. If a troop chat panel exists, it also sends a chat event built from the acting
 * player's name and the memberName stored by layout.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.t.alliance.LocalChatRoom;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.LeaveAllianceMessage;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Shows a kick confirmation dialog, or once confirmed sends the leave request
 * for the member and posts an eviction event to the alliance chat.
 *
 * Arguments:
 * <ol>
 * <li>String - User ID</li>
 * <li>String - User name</li>
 * <li>boolean - Kick confirmed</li>
 * </ol>
 *
 */
public class KickAllianceMember extends ViewDefinition implements MessageHandler {

    public static String actionName;

    public static void initActionName() {
        actionName = "KickAllianceMember";
    }

    public static KickAllianceMember create() {
        return new KickAllianceMember().initialize();
    }

    public final KickAllianceMember initialize() {

        self();

        return this;
    }

    /**
     * Produces actionName(userId,userName,flag), with the flag written by StringUtil.boolToString
     * so that layout can read it back with StringUtil.parseBool.
     */
    public static String buildKey(int userId, String userName, boolean origin) {
        String result = StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(
                StringUtils.concat(StringUtils.concat(StringUtils.concat(actionName, "("),
                        NumberFormat.format(userId)), ","), userName), ","), StringUtil.boolToString(origin)),
                ")");
        return result;
    }

    /**
     * Kept from layout for the chat event in handle; only the confirmed call registers this
     * instance as listener, so only that instance reaches handle.
     */
    public String memberName;

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {
        // Get user Id
        int userId = StringUtil.parseInt(arguments.args[0]);
        memberName = arguments.args[1];

        // Optional confirmation flag
        boolean actionOrigin;

        // A missing third argument counts as unconfirmed, so a key built with only two arguments
        // ends at the dialog.
        if (arguments.args.length > 2) {
            actionOrigin = StringUtil.parseBool(arguments.args[2]);
        } else {
            actionOrigin = false;
        }

        if (actionOrigin) {
            /* 
             *
             * Confirmed: send the leave request for the member
             *
             */
            LeaveAllianceMessage leave = LeaveAllianceMessage.create();
            // The removal is sent as a leave message carrying the member's id and the player's own
            // alliance id from ClientState.
            leave.allianceId = ClientState.getInstance().allianceId;
            leave.leavingUserId = userId;
            // The listener sends the reply to handle on this instance, tagged KickClan.
            GameScreen.taskQueue.enqueue(GameScreen.taskQueue.request(leave).wrapWithListener(this, "KickClan"));
            GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(25));
        } else {
            /* 
             *
             * Not confirmed yet: show the kick member dialog
             *
             */
            String kickMessage = StringUtils.replace(StringTableAccess.lookupString(184239156), "%%1", memberName);
            // The prompt has %%1 replaced by the member's name; the key passed here runs when the
            // player confirms, so confirming repeats this action with the flag true.
            GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(336037798), kickMessage, StringTableAccess.lookupString(-1827542998), buildKey(userId, memberName, true), StringTableAccess.lookupString(1118847158), null, true, 0, false, null);
        }
    }

    @Override
    public void handle(CallbackTask msg) {
        if (msg.isDeferredAndFinished()) {
            GameScreen.getInstance().hud.battlePages.socialMenu.requestMyAlliance();

            LocalChatRoom chatRoom = SocialPanel.instance.troopPanel;
            // No chat event is sent when troopPanel is null; the alliance refetch above still
            // happens.
            if (chatRoom != null) {
                String eventText = StringUtils.concat(StringUtils.concat(ClientState.getInstance().userName, "!*!"),
                        memberName);
                chatRoom.chatRoom.send(
                        chatRoom.chatRoom.getRoomId(),
                        eventText,
                        2,
                        604444111,
                        -1,
                        -1,
                        (int) TimeOffset.instance.getTime()
                );
            }
        }
    }

    @Override
    public String getKey() {
        return actionName;
    }
}
