/*
 * Drives a user migration flow keyed UserMigration and receives its asynchronous results through
 * the listener interfaces it implements. The first argument selects an action: clear the session,
 * query another user by id, resend a pending request, or queue two migration requests whose
 * callbacks are counted in handle. The user query fills two cached label sets, ThisBaseValues and
 * OtherBaseValues, for a comparison page, and an alliance lookup may later fill in the other
 * alliance name. The two counters are shared by layout and handle.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ProfileLabels;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.app.state.SignInFlow;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.LifecycleListener;
import com.teltatra.app.util.ProfileLabelsCacheLoader;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.app.util.TextUtil;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.BoolCellVisitor;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.NumberBinding;
import com.teltatra.core.tasks.RecordCellVisitor;
import com.teltatra.core.tasks.BoolCellMessage;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UserMigrationCommand extends ViewDefinition implements LifecycleListener, MessageHandler, BoolCellVisitor, RecordCellVisitor {
    /**
     * Counts how many of the two migration callbacks finished deferred; it is reset to zero when
     * the requests are queued.
     */
    public int hugoSuccessCount;
    /**
     * Counts callbacks received from the two migration requests; handle decides only when this
     * reaches exactly 2.
     */
    public int responseCount;

    public static UserMigrationCommand create() {
        return new UserMigrationCommand().initialize();
    }

    /**
     * For action 1 and argument 77 this gives UserMigration(1,77), matching the two arguments that
     * layout reads for action 1.
     */
    public static String buildMigrationCommand(int action, int argument) {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("UserMigration", "("), NumberFormat.format(action)), ","), NumberFormat.format(argument)), ")");
    }

    @Override // com.teltatra.app.util.LifecycleListener
    public void onBegin() {
    }

    @Override // com.teltatra.app.util.LifecycleListener
    public void onEnd() {
        // When the listener ends, the sign-in flow scene is selected.
        GameScreen.getInstance().selectScene(SignInFlow.create(), 0);
    }

    public final UserMigrationCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        // Parses args[0] as the action. Values other than 0 to 3 do nothing.
        switch (StringUtil.parseInt(argsHolder.args[0])) {
            case 0:
                GameScreen.getInstance().clearSession();
                return;
            case 1:
                // Action 1 needs a second argument, which is passed to startMigration as the id.
                startMigration(StringUtil.parseInt(argsHolder.args[1]));
                return;
            case 2:
                // Marks the pending result active before resending it, with this object as the
                // handler.
                RequestHandler.instance.getResult().active = true;
                RequestHandler.instance.resendRequest(this);
                return;
            case 3:
                String deviceId = DeviceInfo.getDeviceId();
                // Each request key is the device id plus a suffix. Each payload is the user id
                // with the same suffix, a semicolon and the session access token, so both a
                // current user and a session must exist.
                GameScreen.taskQueue.enqueue(GameScreen.taskQueue.createRequest(1, StringUtils.concat(deviceId, "_hugo"), 47, 3, StringUtils.concat(StringUtils.concat(StringUtils.concat(GameScreen.getInstance().currentUser.userId, "_hugo"), ";"), GameScreen.getInstance().session.accessToken), true).withListener(this, "migrateHugo"));
                GameScreen.taskQueue.enqueue(GameScreen.taskQueue.createRequest(1, StringUtils.concat(deviceId, "_sculla"), 47, 3, StringUtils.concat(StringUtils.concat(StringUtils.concat(GameScreen.getInstance().currentUser.userId, "_sculla"), ";"), GameScreen.getInstance().session.accessToken), true).withListener(this, "migrateSculla"));
                // The counters are zeroed here, after both requests are queued, so handle counts
                // this pair starting from zero.
                this.hugoSuccessCount = 0;
                this.responseCount = 0;
                return;
            default:
                return;
        }
    }

    @Override
    public void accept(BoolCellMessage stringMessage) {
        // Only a deferred, finished result with exactly one record supplies the alliance name for
        // OtherBaseValues.
        if (stringMessage.isDeferredAndFinished() && stringMessage.cursor.getSize() == 1) {
            ProfileLabelsCacheLoader.getProfileLabelsCached("OtherBaseValues").setAllianceName(stringMessage.cursor.get(0).name);
        }
    }

    @Override
    public void accept(NumberBinding numberBinding) {
        // Any result other than a finished one with exactly one user shows an alert page and
        // clears the session, ending the flow.
        if (!numberBinding.isDeferredAndFinished() || numberBinding.cursor.size() != 1) {
            GameScreen.getInstance().hud.addPageToStack(StringTableAccess.getString(-618299473), StringTableAccess.getString(-838959849), StringTableAccess.getString(-1827542998), null, null, null, true, 0, false, null);
            GameScreen.getInstance().clearSession();
            return;
        }
        ClientState otherUser = numberBinding.cursor.getUser(0);
        ProfileLabels thisLabels = ProfileLabelsCacheLoader.getProfileLabelsCached("ThisBaseValues");
        thisLabels.setUserName(ClientState.getInstance().userName);
        thisLabels.setGold(TextUtil.formatThousands(ClientState.getInstance().primaryGrind));
        thisLabels.setWax(TextUtil.formatThousands(ClientState.getInstance().secondaryGrind));
        thisLabels.setRubies(TextUtil.formatThousands(ClientState.getInstance().premium));
        thisLabels.setRank(ClientState.getInstance().level);
        // The premium text depends on the scene's view mode, with one string for mode 0 and
        // another otherwise. The same choice is made for the other base below.
        thisLabels.setPremiumText(HudScreen.getInstance().getState().viewMode == 0 ? StringTableAccess.getString(941527005) : StringTableAccess.getString(1221300419));
        if (ClientState.getInstance().alliance != null) {
            thisLabels.setAllianceName(ClientState.getInstance().alliance.name);
        }
        // This player's last-played label shows an elapsed time of zero.
        thisLabels.setLastPlayed(DurationFormat.formatElapsed(0));
        ProfileLabels otherLabels = ProfileLabelsCacheLoader.getProfileLabelsCached("OtherBaseValues");
        otherLabels.setUserName(otherUser.userName);
        otherLabels.setGold(TextUtil.formatThousands(otherUser.primaryGrind));
        otherLabels.setWax(TextUtil.formatThousands(otherUser.secondaryGrind));
        otherLabels.setRubies(TextUtil.formatThousands(otherUser.premium));
        otherLabels.setRank(otherUser.level);
        otherLabels.setPremiumText(HudScreen.getInstance().getState().viewMode == 0 ? StringTableAccess.getString(941527005) : StringTableAccess.getString(1221300419));
        // An alliance id of -1 skips the lookup. Otherwise an alliance query starts, and its
        // result arrives later at accept(BoolCellMessage), which sets the other alliance name.
        if (otherUser.allianceId != -1) {
            HugoAlliance.builder(1, 0, 0).withRecordId(3, otherUser.allianceId).execute(GameScreen.taskQueue).bindBool((BoolCellVisitor) this, (String) null).start();
        }
        // Elapsed time is the current time truncated to int minus the other user's last active
        // time; for example, 5000 minus 3200 gives 1800.
        otherLabels.setLastPlayed(DurationFormat.formatElapsed(((int) TimeOffset.instance.getTime()) - otherUser.lastActiveTime));
        // Page 60 is shown only after both label sets are filled.
        GameScreen.getInstance().hud.showPage(60, -1);
    }

    @Override
    public void handle(CallbackTask callbackTask) {
        // Only the two migration labels are counted; other callbacks are ignored.
        if (StringUtils.areEqual(callbackTask.label, "migrateHugo") || StringUtils.areEqual(callbackTask.label, "migrateSculla")) {
            if (callbackTask.isDeferredAndFinished()) {
                this.hugoSuccessCount++;
            }
            this.responseCount++;
            // The decision waits until both responses are in. If at least one succeeded, an alert
            // is shown and the pending request is resent; otherwise a different alert is shown.
            // With one success and one failure the count is 1, so the success path runs.
            if (this.responseCount == 2) {
                if (this.hugoSuccessCount > 0) {
                    GameScreen.getInstance().hud.createAlert(StringTableAccess.getString(-1598548373), StringTableAccess.getString(-848841913));
                    RequestHandler.instance.getResult().active = true;
                    RequestHandler.instance.resendRequest(this);
                    return;
                }
                GameScreen.getInstance().hud.createAlert(StringTableAccess.getString(-1879422228), StringTableAccess.getString(-1480487799));
            }
        }
    }

    public final void startMigration(int i) {
        // Builds a request with the given id under field 3, runs it on the shared task queue and
        // binds this object as the record visitor for the result.
        ClientState.newRequest(1, 0, 0).withCreatorId(3, i).runQuery(GameScreen.taskQueue).bindRecord((RecordCellVisitor) this, (String) null).start();
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "UserMigration";
    }
}
