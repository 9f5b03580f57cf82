/*
 * Loading screen that opens a match from a HugoBattleEventLog. initWith hands the log to the build
 * queue as soon as the screen is built. resetElapsed starts the quest and grid-map loads when
 * persistent data is missing. startAudioLoad sets the view mode, starts the match with the stored
 * index and flag and lays out the panel from the log, all before the superclass step. onSuccess
 * does nothing, and a failure shows a dialog that quits to the front end.
 */
package com.teltatra.loading;

import com.teltatra.app.state.CampGameState;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.Engine;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.core.tasks.Task;
import com.teltatra.hugo.CommitListener;
import com.teltatra.hugo.HugoBattleEventLog;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.OffsetTable;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;

public class ItemLoadState extends GameLoadingScreen implements CommitListener {
	public int level;

	public HugoBattleEventLog target;

	public int index;
	
	public boolean flag;
	
	/**
	 * _troopSpeed is stored as index and _isGloble as flag, and startAudioLoad passes both to
	 * startMatch.
	 */
	public static ItemLoadState create(HugoBattleEventLog _target,
			int _troopSpeed,
			int _level,
			boolean _isGloble) {
		return new ItemLoadState().initWith(_target, _troopSpeed, _level, _isGloble);
	}

	@Override
	public void resetElapsed() {
		super.resetElapsed();
		if(!PersistentDataScreen.getInstance().isLoaded()) {
			childScreen = QuestLoadState.create(
					DataRegistry.createArrayTask(new int[] {
							1877469494 }));
			childScreen.start();
			auxScreen = GridMapScreen.create(DataRegistry.createArrayTask(OffsetTable.offsetTable));
			auxScreen.start();
		}
	}
	
	@Override
	public boolean isUnderAttackCheckNeeded() {
		return false;
	}

	@Override
	public void startAudioLoad() {
		// The view mode, match start and layout all happen before super.startAudioLoad, while
		// BaseLoadState calls the superclass first.
		HudScreen.getInstance().getState().viewMode = level;
		GameScreen listener = (GameScreen) Engine.listener;
		HudScreen.getInstance().getState().startMatch(index, flag);
		HudScreen.getInstance().getPanel().loadLayout(target);
		super.startAudioLoad();
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure(Task _task) {
		GameScreen.getInstance().hud.showDialog(
				StringTableAccess.lookupString(267571163),
				StringTableAccess.lookupString(-383018363),
				StringTableAccess.lookupString(-1992697089),
				QuitToFrontendCommand.getCommandName(), null, null, true, 0,
				false, null);
	}

	@Override
	public void addRubyStorageItem() {
		super.addRubyStorageItem();
		((GameScreen) Engine.listener).selectScene(CampGameState.create(), 0);
	}

	public final ItemLoadState initWith(HugoBattleEventLog _target,
			int _troopSpeed,
			int _level, boolean _isGlobal) {
		init();
		// The event log is buffered into the building queue during construction, before this
		// screen is started.
		BuildingQueue.getQueue().loadBuffer(_target);
		target = _target;
		index = _troopSpeed;
		level = _level;
		flag = _isGlobal;
		return this;
	}

}
