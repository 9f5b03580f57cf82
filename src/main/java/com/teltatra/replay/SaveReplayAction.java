/*
 * Saves a replay as a two-step task chain and stores the returned ids in the HUD state. execute()
 * sends the buffer for replayId through the building queue with this action as listener under the
 * label "SaveReplay", and handle() routes each finished step by its label. A successful save
 * records the battle id and then starts the "AddLog" request for the state's log entry; a
 * successful log records the log id and completes this task. A failure at either step shows a
 * quit-to-frontend dialog and passes the failed step to copyResultFrom.
 */
package com.teltatra.replay;

import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.CallbackTaskHandler;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.ui.hud.HudScreen;

public class SaveReplayAction extends Task implements CallbackTaskHandler {

    public int replayId;

    public static SaveReplayAction create(int replayId) {
        return (new SaveReplayAction()).setReplayId(replayId);
    }

    /**
     * reset() runs before the id is stored, so an instance built by create() starts from the
     * task's reset state.
     */
    public final SaveReplayAction setReplayId(int replayId) {
        reset();
        this.replayId = replayId;
        return this;
    }

    @Override
    public void execute() {
        int battleId = replayId;
        BuildingQueue building = BuildingQueue.getQueue();
        building.sendBuffer(battleId).wrapWithListener(this, "SaveReplay").start();
    }

    @Override
    public void handle(CallbackTask t) {
        if (StringUtils.isEqual(t.label, "SaveReplay")) {
            if (!t.isDeferredAndFinished()) {
                GameScreen.getInstance().hud.showDialog(
                        StringTableAccess.lookupString(267571163),
                        StringTableAccess.lookupString(-618299473),
                        StringTableAccess.lookupString(-1827542998),
                        QuitToFrontendCommand.getCommandName(), null, null,
                        true, 0, false, null);
                copyResultFrom(t);
            } else {
                DataTask result = (DataTask) (t.target);
                // The first returned value is read as the battle id; the log request starts only
                // after it is stored in the HUD state.
                int battleId = result.values[0];
                HudScreen.getInstance().getState().setBattleId(battleId);
                GameScreen.taskQueue
                        .addLog(HudScreen.getInstance().getState().logEntry)
                        .wrapWithListener(this, "AddLog").start();
            }
        } else if (StringUtils.isEqual(t.label, "AddLog")) {
            if (t.isDeferredAndFinished()) {
                DataTask result = (DataTask) (t.target);
                int logId = result.values[0];
                HudScreen.getInstance().getState().setLogId(logId);
                complete();
            } else {
                GameScreen.getInstance().hud.showDialog(
                        StringTableAccess.lookupString(267571163),
                        StringTableAccess.lookupString(-618299473),
                        StringTableAccess.lookupString(-1827542998),
                        QuitToFrontendCommand.getCommandName(), null, null,
                        true, 0, false, null);
                copyResultFrom(t);
            }
        }
    }
}
