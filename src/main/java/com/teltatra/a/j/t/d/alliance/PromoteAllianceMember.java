/*
 * Promotes a member of the alliance held by the social menu. A member who is not yet a mod is
 * added to the mods array at once. A member who is already a mod becomes leader only after a
 * confirmation page, which calls this action again with a true third argument. toggleMember
 * applies either change, saves the alliance with this instance as listener and closes page 25.
 * handle later refetches the alliance and posts a chat event whose code depends on wasRemoved.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.t.alliance.LocalChatRoom;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.app.util.IntArrays;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.BoolFormat;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Promotes an alliance member: a mod becomes leader (after a confirmation
 * dialog) and takes the current player's place, any other member becomes a
 * mod. The alliance is saved and a chat event is posted through
 * {@link com.teltatra.a.j.t.alliance.LocalChatRoom}.
 *
 * Args:
 * <ol>
 * <li>String - User ID</li>
 * <li>String - User name</li>
 * <li>String - Promotion confirmed</li>
 * </ol>
 *
 */
public class PromoteAllianceMember extends ViewDefinition implements MessageHandler {

    public static String actionName;

    public static void initActionName() {
        actionName = "PromoteAllianceMember";
    }

    public static PromoteAllianceMember create() {
        return new PromoteAllianceMember().initialize();
    }

    public final PromoteAllianceMember initialize() {

        self();

        return this;
    }

    /**
     * Produces actionName(userId,userName,flag), the flag formatted with BoolFormat; layout reads
     * it back as the third argument.
     */
    public static String buildKey(int userId, String userName, boolean origin) {
        String result = StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(
                StringUtils.concat(StringUtils.concat(StringUtils.concat(actionName, "("),
                        NumberFormat.format(userId)), ","), userName), ","), BoolFormat.format(origin)),
                ")");
        return result;
    }

    public String memberName;
    /**
     * True only after this instance made a mod the leader; handle uses it to choose the chat event
     * code.
     */
    public boolean wasRemoved = false;

    /**
     * Leader case: with mods [7, 12], userId 12 and ClientState flags 3, the leader becomes 12 and
     * mods becomes [7, 3], so the flags value takes the promoted member's slot. Any repeat of
     * userId in mods is replaced as well.
     */
    public final void toggleMember(HugoAlliance myAlliance, int userId) {
        if (myAlliance.hasMod(userId)) {
            // Set leader
            myAlliance.leader = userId;

            // Switch mod role with current player
            for (int i = 0; i < myAlliance.mods.length; i++) {
                if (myAlliance.mods[i] == userId) {
                    myAlliance.mods[i] = ClientState.getInstance().flags;
                }
            }

            // Record removal
            wasRemoved = true;
        } else {
            // A non-mod is appended, growing the array by one.
            myAlliance.mods = IntArrays.append(myAlliance.mods, userId);
        }

        // The save goes out after either branch, and handle on this instance receives its reply.
        GameScreen.taskQueue.enqueue(GameScreen.taskQueue.saveAlliance(myAlliance).wrapWithListener(this, null));
        GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(25));
    }

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {

        int userId = StringUtil.parseInt(arguments.args[0]);
        memberName = arguments.args[1];

        // The third argument is read without a length check, so every call must pass it.
        boolean actionOrigin = StringUtil.parseBool(arguments.args[2]);
        HugoAlliance myAlliance = GameScreen.getInstance().hud.battlePages.socialMenu.myAlliance;

        // A confirmed call skips the mod check and applies toggleMember directly.
        if (actionOrigin) {
            toggleMember(myAlliance, userId);
        } else {

            // Adding a mod needs no confirmation; only a leader change shows the dialog.
            if (!myAlliance.hasMod(userId)) {
                toggleMember(myAlliance, userId);
            } else {

                /*
                 *
                 * Display warning dialog
                 *
                 */
                GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(1327272814), StringTableAccess.lookupString(792012292), StringTableAccess.lookupString(-745881125), buildKey(userId, memberName, true), StringTableAccess.lookupString(-1240908358), null, true, 0, false, null);
            }
        }
    }

    @Override
    public void handle(CallbackTask msg) {
        if (msg.isDeferredAndFinished()) {
            GameScreen.getInstance().hud.battlePages.socialMenu.requestMyAlliance();

            LocalChatRoom chatRoom = SocialPanel.instance.troopPanel;
            if (chatRoom != null) {
                String eventText = StringUtils.concat(StringUtils.concat(ClientState.getInstance().userName, "!*!"),
                        memberName);
                // The event text joins the acting player's name and the member's name with !*!; no
                // event is sent when troopPanel is null.
                chatRoom.chatRoom.send(
                        chatRoom.chatRoom.getRoomId(),
                        eventText,
                        2,
                        wasRemoved ? 1382040334 : 1369265794,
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
