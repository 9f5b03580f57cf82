package com.teltatra.a.j.t.d.alliance;

import com.teltatra.hugo.page.TriggerContext;

import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.TextWidget;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.AllianceInvite;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Dispatches an AllianceInvite message to be received by the designated
 * alliance. The message is passed from the input widget with the path,
 * AND the alliance Id is passed in via the macro. Display an alert upon
 * completion of the message.
 *
 */
public class RequestJoinAlliance extends ViewDefinition implements MessageHandler {

    public static String actionName;

    public static void initActionName() {
        actionName = "RequestJoinAlliance";
    }

    public static RequestJoinAlliance create() {
        return new RequestJoinAlliance().initialize();
    }

    public final RequestJoinAlliance initialize() {

        self();

        return this;
    }

    /**
     * Builds "RequestJoinAlliance(<allianceId>)", which layout reads back as arg 0.
     */
    public static String buildKey(int allianceId) {
        String result = StringUtils.concat(StringUtils.concat(StringUtils.concat(actionName, "("),
                NumberFormat.format(allianceId)), ")");
        return result;
    }

    @Override
    public void layout(Widget origin, ArgsHolder arguments) {

        // Get the alliance Id from the macro
        int allianceId = StringUtil.parseInt(arguments.args[0]);

        // Extract the actual message from the text-box containing it
        TriggerContext pageContent = GameScreen.getInstance().hud.getPageById(51).getPageContent();
        // Page 51 must hold a "RequestMessage" child that casts to TextWidget, since its text is
        // read unchecked below.
        TextWidget messageWidget = NativeCast.cast(TextWidget.class, pageContent.findChild("RequestMessage"));

        // Construct the invite
        AllianceInvite inviteMessage = AllianceInvite.create();

        // Set values
        inviteMessage.allianceId = allianceId;                                      // Set alliance id, to whom we are sending
        // inviterRank is filled from level here, while InviteAllianceMember fills it from rank.
        inviteMessage.inviterRank = ClientState.getInstance().level;                // Set our rank
        inviteMessage.inviterRelics = ClientState.getInstance().relics;             // Set our relics
        inviteMessage.inviteStartTime = (int) TimeOffset.instance.getTime();        // Set our invite time
        // Type 2 marks a request from the player, and InviteAllianceMember uses 1 for alliance
        // invites.
        inviteMessage.inviteType = 2;                                               // Set type as request
        inviteMessage.allianceName = ClientState.getInstance().userName;            // Our own name goes into the alliance name field
        inviteMessage.inviteMessage = messageWidget.getText();                      // Set the text we want to send

        // Send the inviteMessage
        GameScreen.taskQueue.enqueue(GameScreen.taskQueue.request(inviteMessage).wrapWithListener(this, null));
    }

    @Override
    public void handle(CallbackTask msg) {
        if (msg.isDeferredAndFinished()) {
            // values[0] == 0 shows one alert and any other value another. A task that has not
            // finished shows nothing.
            int value = ((DataTask) msg.target).values[0];
            if (value == 0) {
                GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(33857643), StringTableAccess.lookupString(-1725428419));
            } else {
                GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(33857643), StringTableAccess.lookupString(-1120975492));
            }
        }
    }

    @Override
    public String getKey() {
        return actionName;
    }
}
