/*
 * The first state after launch. On start it loads thirteen data tables as one parallel group. Once
 * the group calls back, or rankOn is set, it moves to SettingsState for premium players and to
 * SignInFlow for everyone else. The switch also waits for onStart, so both the load and the start
 * must have happened. Meanwhile only the background is drawn.
 */
package com.teltatra.app.state;

import com.teltatra.spriter.FrameTable;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.LayerTable;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.ScoreTable;
import com.teltatra.game.core.data.BuildingTable;
import com.teltatra.game.core.data.DecorationTable;
import com.teltatra.game.core.data.HeroTable;
import com.teltatra.game.core.data.ObstacleTable;
import com.teltatra.game.core.data.TrapTable;
import com.teltatra.game.core.data.UnitTable;
import com.teltatra.app.util.ParallelTaskGroup;
import com.teltatra.game.core.tables.AchievementTable;
import com.teltatra.game.core.tables.EventTable;
import com.teltatra.game.core.tables.QuestTable;
import com.teltatra.game.core.tables.RewardTable;
import com.teltatra.collections.TaskList;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.CallbackTask;

public class PreloadState extends TimedState implements MessageHandler {
    /**
     * Supplies the timeline the tables come from. initialize sets it, so build the state through
     * create before resetElapsed runs.
     */
    public GameScreen game;
    public ParallelTaskGroup loader;
    public boolean loadDone;
    public boolean started;

    public PreloadState() {
        this.loadDone = false;
        this.started = false;
    }

    public static PreloadState create(GameScreen gameScreen) {
        return new PreloadState().initialize(gameScreen);
    }

    @Override
    public void resetElapsed() {
        super.resetElapsed();
        // The group is kept in loader with this state as listener, and handle sets loadDone when
        // the group calls back.
        this.loader = ParallelTaskGroup.create(this.buildPreloadList());
        this.loader.wrapWithListener(this, null).start();
        return;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.started = true;
        return;
    }

    public final TaskList buildPreloadList() {
        // Each entry is looked up through the game's timeline. A table added here joins the same
        // group, and the move to sign-in waits on it unless rankOn is set.
        TaskList tables = TaskList.create();
        tables.add(this.game.timeline.getTable(ScoreTable.values));
        tables.add(this.game.timeline.getTable(FrameTable.frameTable));
        tables.add(this.game.timeline.getTable(LayerTable.layerTable));
        tables.add(this.game.timeline.getTable(UnitTable.table));
        tables.add(this.game.timeline.getTable(BuildingTable.table));
        tables.add(this.game.timeline.getTable(TrapTable.table));
        tables.add(this.game.timeline.getTable(DecorationTable.table));
        tables.add(this.game.timeline.getTable(ObstacleTable.table));
        tables.add(this.game.timeline.getTable(HeroTable.table));
        tables.add(this.game.timeline.getTable(QuestTable.values));
        tables.add(this.game.timeline.getTable(AchievementTable.values));
        tables.add(this.game.timeline.getTable(RewardTable.values));
        tables.add(this.game.timeline.getTable(EventTable.values));
        return tables;
    }

    public final PreloadState initialize(GameScreen gameScreen) {
        this.asSelf();
        this.game = gameScreen;
        return this;
    }

    @Override
    public void handle(CallbackTask task) {
        // loadDone is set whether or not the task finished, so a failed load still lets tick move
        // on.
        if(!task.isDeferredAndFinished()) {
        }
        this.loadDone = true;
        return;
    }

    @Override
    public void draw() {
        this.game.drawBackground(true);
        return;
    }

    @Override
    public void tick() {
        // rankOn skips waiting for the load, but started still has to be set by onStart. A
        // selection is attempted on each tick once both conditions hold.
        if((this.loadDone || PlayerOptions.getInstance().rankOn) && this.started) {
            if(PlayerOptions.getInstance().premium) {
                this.game.selectScene(SettingsState.create(), 1);
                // return keeps the sign-in scene from replacing settings in the same tick.
                return;
            }
            this.game.selectScene(SignInFlow.create(), 1);
        }
    }
}
