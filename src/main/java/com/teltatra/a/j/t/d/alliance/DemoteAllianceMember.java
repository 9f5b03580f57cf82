/*
 * Demotes an alliance member by taking their id out of the mods array of the alliance held by the
 * social menu, saving that alliance and closing page 25. The save is sent with this instance as
 * listener, so handle runs on the same object and reads the memberName that layout stored. After a
 * finished save, handle asks the social menu to refetch the alliance. When a troop chat panel
 * exists, it also sends a chat event naming the acting player and the demoted member.
 */
package com.teltatra.a.j.t.d.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.a.j.t.alliance.LocalChatRoom;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.app.util.IntArrays;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Removes an alliance member's mod status from {@link HugoAlliance#mods},
 * saves the alliance and posts a demotion event to the alliance chat.
 *
 * Args:
 * <ol>
 * <li>String - User ID</li>
 * <li>String - User name</li>
 * </ol>
 *
 */
public class DemoteAllianceMember extends ViewDefinition implements MessageHandler {

    public static String actionName;

    public static void initActionName() {
        actionName = "DemoteAllianceMember";
    }

    public static DemoteAllianceMember create() {
        return new DemoteAllianceMember().initialize();
    }

    public final DemoteAllianceMember initialize() {

        self();

        return this;
    }

    /**
     * Builds the action string actionName(userId,userName) that runs this action with those two
     * arguments; initActionName must have run so actionName is set.
     */
    public static String buildKey(int userId, String userName) {
        String result = StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(
                StringUtils.concat(actionName, "("), NumberFormat.format(userId)), ","), userName), ")");
        return result;
    }

    /**
     * Set by layout and read by handle to name the member in the chat event.
     */
    public String memberName;

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {

        int userId = StringUtil.parseInt(arguments.args[0]);
        memberName = arguments.args[1];

        HugoAlliance myAlliance = GameScreen.getInstance().hud.battlePages.socialMenu.myAlliance;

        // The mods array changes only if the user is a mod, but the alliance is saved either way.
        if (myAlliance.hasMod(userId)) {
            myAlliance.mods = IntArrays.removeValue(myAlliance.mods, userId);
        }

        // Add demote mod message to enqueue
        GameScreen.taskQueue.enqueue(GameScreen.taskQueue.saveAlliance(myAlliance).wrapWithListener(this, null));

        PageStackManager hudScreen = GameScreen.getInstance().hud;
        hudScreen.closeStackPage(hudScreen.getPageById(25));
    }

    @Override
    public void handle(CallbackTask msg) {
        if (msg.isDeferredAndFinished()) {
            // Refetching replaces the local copy edited in layout with the saved state.
            GameScreen.getInstance().hud.battlePages.socialMenu.requestMyAlliance();

            LocalChatRoom chatRoom = SocialPanel.instance.troopPanel;

            // troopPanel may be null, in which case no chat event is sent; the event text is the
            // acting player's name and the member's name joined by !*!.
            if (chatRoom != null) {
                String eventText = StringUtils.concat(StringUtils.concat(ClientState.getInstance().userName, "!*!"),
                        memberName);
                chatRoom.chatRoom.send(
                        chatRoom.chatRoom.getRoomId(),
                        eventText,
                        2,
                        637924186,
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
