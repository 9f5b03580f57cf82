/*
 * Loading screen for attacking an opponent village snapshot in a given slot. resetElapsed starts
 * the quest and grid-map loads when persistent data is missing. startAudioLoad sets the view mode,
 * starts the attack and loads the opponent's base, all before the superclass step.
 * addRubyStorageItem returns to the camp scene.
 */
package com.teltatra.loading;

import com.teltatra.app.state.CampGameState;
import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.Engine;
import com.teltatra.game.client.world.scene.request.match.opponent.VillageSnapshot;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.OffsetTable;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;

public class TargetLoadState extends GameLoadingScreen {
	public int level;

	public VillageSnapshot target;
	
	public int slot;

	public static TargetLoadState create(int _level, VillageSnapshot _target, int _slot) {
		return new TargetLoadState().initWith(_level, _target, _slot);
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
	public int getFaction() {
		// The level doubles as the faction reported to the loading screen.
		return level;
	}

	@Override
	public void startAudioLoad() {

		HudScreen.getInstance().getState().viewMode = level;
		GameScreen listener = (GameScreen) Engine.listener;
		// The attack mode comes from the level: level 0 gives mode 1, and any other level, such as
		// 3, gives mode 2.
		HudScreen.getInstance().getState().startAttack(
				level == 0 ? 1 : 2,
				target,
				slot);
		HudScreen.getInstance().getPanel().loadOpponentBase(target);
		super.startAudioLoad();
	}

	@Override
	public void addRubyStorageItem() {
		super.addRubyStorageItem();
		((GameScreen) Engine.listener).selectScene(CampGameState.create(), 0);
	}

	/**
	 * The slot parameter shadows the field, which is why it is assigned through this.
	 */
	public final TargetLoadState initWith(int _level, VillageSnapshot _target, int slot) {
		init();
		level = _level;
		target = _target;
		this.slot = slot;
		return this;
	}

}
