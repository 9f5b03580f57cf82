/*
 * Runs one damage-report query for the current user and turns the result into shared state in
 * DamageReportFeedback. load() stores the callback, builds the query with the session user's id,
 * binds this loader as the byte-cell visitor and keeps the started task in pending; accept() then
 * receives the outcome. On success it rebuilds the damage tiles and pending ids before calling
 * back. On failure it shows a HUD dialog given the quit-to-frontend command name, and the callback
 * is not called.
 */
package com.teltatra.replay;

import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.core.tasks.ByteCellVisitor;
import com.teltatra.core.tasks.ByteCellMessage;
import com.teltatra.core.tasks.Task;
import com.teltatra.hugo.DamageReportFeedback;
import com.teltatra.hugo.HugoBattleDamageReport;
import com.teltatra.spriter.GameScreen;

/**
 * Loads battle damage reports and records the uncollected tombstones, the
 * building damage of the latest unrepaired report and the ids of reports
 * that are still pending.
 */
public class ReplayLoader implements ByteCellVisitor {
    public ReplayCallback callback;
    public Task pending;

    public static ReplayLoader create() {
        ReplayLoader ret = new ReplayLoader();
        return ret.init();
    }

    public final ReplayLoader init() {
        callback = null;
        return this;
    }

    /**
     * The callback is kept until accept() runs; a second load() before then replaces it.
     */
    public final void load(ReplayCallback callback) {
        this.callback = callback;
        pending = HugoBattleDamageReport
                .builder(1, 0, 0)
                .withCreatorId(3, GameScreen.taskQueue.session.user.id)
                .execute(GameScreen.taskQueue)
                .bindByte(this, null).start();
    }

    @Override
    public void accept(ByteCellMessage task) {
        // The shared tiles and repair pairs are reset first, so values from an earlier load never
        // survive into this one.
        if (task.isDeferredAndFinished()) {
            DamageReportFeedback.initDamageTiles();
            DamageReportFeedback.damageRepairPairs = null;

            IntArrayList replayIds = IntArrayList.create();
            int latestTime = 0;
            for (int i = 0; i < task.cursor.getSize(); i++) {
                HugoBattleDamageReport replay = task.cursor.get(i);
                if (!replay.tombstonesCollected) {
                    for (int j = 0; j < replay.tombstoneX.length; j++) {
                        DamageReportFeedback.addDamageTile(
                                replay.tombstoneX[j], replay.tombstoneY[j]);
                    }
                }
                // Picks the unrepaired report with the greatest timestamp; ties keep the first
                // listed, and a timestamp of 0 or less is never chosen. Example: an unrepaired
                // report at 100 and a repaired one at 200 give the damage of the one at 100.
                if (replay.timestamp > latestTime && !replay.damageRepaired) {
                    latestTime = replay.timestamp;
                    DamageReportFeedback.damageRepairPairs = replay.buildingDamage;
                }
                if (!replay.damageRepaired || !replay.tombstonesCollected) {
                    replayIds.add(replay.recordId);
                }
            }
            DamageReportFeedback.pendingDamageIds = replayIds.toArray();
            this.callback.onReplaysLoaded();
        } else {
            GameScreen.getInstance().hud.showDialog(
                    StringTableAccess.lookupString(267571163),
                    StringTableAccess.lookupString(-383018363),
                    StringTableAccess.lookupString(-1992697089),
                    QuitToFrontendCommand.getCommandName(), null, null, true, 0,
                    false, null);
        }
        this.callback = null;
    }
}
