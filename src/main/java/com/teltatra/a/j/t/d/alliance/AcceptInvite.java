/*
 * Accepts an alliance invite in three asynchronous steps that share this instance's clanId and
 * playerId fields. layout sends a JoinAlliance request only while ClientState's allianceId is -1.
 * It then puts the alliance screen into its loading state and dismisses the root page. handle
 * reads the status code of that request. On success it records the new alliance id and requests
 * the alliance record, whose reply comes back through accept. accept shows that alliance and
 * queues deletion of the invite record, so layout must run before either callback.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.BoolCellVisitor;
import com.teltatra.core.tasks.BoolCellMessage;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.AllianceInvite;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.JoinAlliance;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Sends join alliance, then enqueues alliance request that is parsed by
 * {@link AllianceScreen} and deletes the alliance invite record.
 * <p>
 * Args:
 * <ol>
 * <li>String - Alliance ID</li>
 * <li>String - Invite record ID</li>
 * </ol>
 *
 */
public class AcceptInvite extends ViewDefinition implements MessageHandler, BoolCellVisitor {

    /**
     * Key returned by getKey; it stays null until initActionName has run.
     */
    public static String actionName;

    public static void initActionName() {
        actionName = "AcceptInvite";
    }

    public static AcceptInvite create() {
        return new AcceptInvite().initialize();
    }

    public final AcceptInvite initialize() {

        self();

        return this;
    }

    /**
     * Alliance id from the first argument, kept for handle, which stores it in ClientState and
     * fetches that alliance.
     */
    public int clanId;
    /**
     * Second argument, the invite record id: sent as JoinAlliance.InviteId and later passed to
     * deleteRecord in accept.
     */
    public int playerId;

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {

        clanId = StringUtil.parseInt(arguments.args[0]);
        playerId = StringUtil.parseInt(arguments.args[1]);

        // Only a player whose allianceId is -1 sends the join; any other value gets an alert and
        // no request is sent.
        if (ClientState.getInstance().allianceId == -1) {
            JoinAlliance joinClan = JoinAlliance.create();
            joinClan.AllianceId = clanId;
            joinClan.InviteId = playerId;
            // The listener routes the reply to handle on this same instance, tagged JoinClan.
            GameScreen.taskQueue.enqueue(GameScreen.taskQueue.request(joinClan).wrapWithListener(this, "JoinClan"));

            PageStackManager hudScreen = GameScreen.getInstance().hud;

            // Page 15 is cast to AllianceScreen; accept later calls showMyAlliance on this same
            // page.
            AllianceScreen allianceScreen = (AllianceScreen) hudScreen.getPageById(15);
            allianceScreen.showLoadingAlliance();

            hudScreen.dismissRootPage();
        } else {
            GameScreen.getInstance().hud.createAlert(
                    StringTableAccess.lookupString(-1435632339),
                    StringTableAccess.lookupString(-230470077));
        }
    }

    @Override
    public void accept(BoolCellMessage msg) {
        // Only a finished deferred reply is acted on; other states are ignored here.
        if (msg.isDeferredAndFinished()) {
            // An empty result shows an alert, and the invite record is not deleted.
            if (msg.cursor.getSize() == 0) {
                GameScreen.getInstance().hud.createAlert(
                        StringTableAccess.lookupString(267571163),
                        StringTableAccess.lookupString(1252996730));
            } else {
                AllianceScreen allianceScreen = (AllianceScreen) GameScreen.getInstance().hud.getPageById(15);
                // The first record of the result becomes the screen's alliance; any further
                // records are ignored.
                allianceScreen.myAlliance = msg.cursor.get(0);
                allianceScreen.showMyAlliance();

                // Remove invite from table
                GameScreen.taskQueue.enqueue(AllianceInvite.deleteRecord(GameScreen.taskQueue, playerId));
            }
        }
    }

    @Override
    public void handle(CallbackTask msg) {
        if (msg.isDeferredAndFinished()) {

            // The first value of the DataTask is the join status: 0, -1, -2 and -3 each pick a
            // different alert, and any other value counts as success.
            int value = ((DataTask) msg.target).values[0];
            if (value == 0) {
                GameScreen.getInstance().hud.createAlert(
                        StringTableAccess.lookupString(267571163),
                        StringTableAccess.lookupString(-1669592173));
            } else if (value == -1) {
                GameScreen.getInstance().hud.createAlert(
                        StringTableAccess.lookupString(267571163),
                        StringTableAccess.lookupString(981489743));
            } else if (value == -2) {
                GameScreen.getInstance().hud.createAlert(
                        StringTableAccess.lookupString(267571163),
                        StringTableAccess.lookupString(31007510));
            } else if (value == -3) {
                GameScreen.getInstance().hud.createAlert(
                        StringTableAccess.lookupString(267571163),
                        StringTableAccess.lookupString(1252996730));
            } else {

                // The local allianceId is set only on success, before the fetch whose reply
                // reaches accept(BoolCellMessage).
                ClientState.getInstance().allianceId = clanId;

                // Send request to fetch clan
                GameScreen.taskQueue.enqueue(HugoAlliance.builder(1, 0, 0)
                        .withRecordId(3, clanId)
                        .execute(GameScreen.taskQueue)
                        .bindBool((BoolCellVisitor) this, (String) null));
            }
        } else {
            // Reached when the reply is not a finished deferred one; an alert is shown and the
            // local alliance id is left unchanged.
            GameScreen.getInstance().hud.createAlert(
                    StringTableAccess.lookupString(-100386963),
                    StringTableAccess.lookupString(1891523783));
        }
    }

    @Override
    public String getKey() {
        return actionName;
    }
}
