/*
 * Rejects an alliance invite by queueing deletion of the invite record named by the first
 * argument. It then puts the AllianceScreen page with id 15 into its loading state and restarts
 * the request subscription of the header SocialPanel. No listener is attached to the deletion, so
 * the refresh starts without waiting for it.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.AllianceInvite;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Deletes the selected alliance invite record and refreshes the request list.
 *
 * Args:
 * <ol>
 * <li>String - Invite record ID</li>
 * </ol>
 *
 */
public class RejectInvite extends ViewDefinition {

    public static String actionName;

    public static void initActionName() {
        actionName = "RejectInvite";
    }

    public static RejectInvite create() {
        return new RejectInvite().initialize();
    }

    public final RejectInvite initialize() {

        self();

        return this;
    }

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {
        int inviteRecord = StringUtil.parseInt(arguments.args[0]);
        // Here the deletion is enqueued, whereas InviteAllianceMember starts it directly with
        // start().
        GameScreen.taskQueue.enqueue(AllianceInvite.deleteRecord(GameScreen.taskQueue, inviteRecord));

        PageStackManager hudScreen = GameScreen.getInstance().hud;

        // Refresh invite list
        SocialPanel socialPanel = hudScreen.menuPages.header;

        // Trigger alliance screen back to loading state
        AllianceScreen allianceScreen = (AllianceScreen) hudScreen.getPageById(15);
        allianceScreen.showLoadingAlliance();

        // activate alliance listener
        socialPanel.subscribeRequests();
    }

    @Override
    public String getKey() {
        return actionName;
    }
}
