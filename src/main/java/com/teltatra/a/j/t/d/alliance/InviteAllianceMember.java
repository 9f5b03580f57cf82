/*
 * Sends an alliance invite to another player. When called from the invite list with a record id,
 * it also deletes that record and refreshes the list. Nothing happens unless ClientState holds an
 * alliance. The invite and the deletion are started directly with no listener, so the closing
 * alert is shown at once and does not reflect whether either request succeeds.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.AllianceInvite;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Creates an invite record and deletes the current invite record if arg[1] is
 * present, then shows an alert.
 *
 * Args:
 * <ol>
 * <li>String - User ID</li>
 * <li>String - Invite record ID</li>
 * </ol>
 *
 */
public class InviteAllianceMember extends ViewDefinition {

    public static String actionName;

    public static void initActionName() {
        actionName = "InviteAllianceMember";
    }

    public static InviteAllianceMember create() {
        return new InviteAllianceMember().initialize();
    }

    public final InviteAllianceMember initialize() {

        self();

        return this;
    }

    /**
     * Yields actionName(userId); with only that one argument, layout skips the record deletion.
     */
    public static String buildKey(int userId) {
        String result = StringUtils.concat(StringUtils.concat(StringUtils.concat(actionName, "("),
                NumberFormat.format(userId)), ")");
        return result;
    }

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {
        // Without a current alliance there is no name to send, so the whole action, alert
        // included, is skipped.
        if (ClientState.getInstance().alliance != null) {
            int userId = StringUtil.parseInt(arguments.args[0]);

            // send invite message to player
            AllianceInvite inviteMessage = AllianceInvite.create();
            inviteMessage.recipientId = userId;
            // Type 1 here; RequestJoinAlliance sends type 2, commented there as a request.
            inviteMessage.inviteType = 1;
            inviteMessage.allianceId = ClientState.getInstance().allianceId;
            inviteMessage.allianceName = ClientState.getInstance().alliance.name;
            // Rank and relics are the inviting player's own values, read from ClientState.
            inviteMessage.inviterRank = ClientState.getInstance().rank;
            inviteMessage.inviterRelics = ClientState.getInstance().relics;
            inviteMessage.inviteStartTime = (int) TimeOffset.instance.getTime();

            GameScreen.taskQueue.request(inviteMessage).start();

            // remove invite from list
            if (arguments.args.length == 2) {
                int inviteRecordId = StringUtil.parseInt(arguments.args[1]);
                AllianceInvite.deleteRecord(GameScreen.taskQueue, inviteRecordId).start();

                PageStackManager hudScreen = GameScreen.getInstance().hud;

                // Refresh invite list
                SocialPanel socialPanel = hudScreen.menuPages.header;

                // Trigger alliance screen back to loading state
                AllianceScreen allianceScreen = (AllianceScreen) hudScreen.getPageById(15);
                // The alliance screen is put into its loading state before the request
                // subscription is restarted.
                allianceScreen.showLoadingAlliance();

                socialPanel.subscribeRequests();

            }

            GameScreen.getInstance().hud.createAlert(
                    StringTableAccess.lookupString(-1036357068), StringTableAccess.lookupString(-1465870841));
        }
    }

    @Override
    public String getKey() {
        return actionName;
    }
}
