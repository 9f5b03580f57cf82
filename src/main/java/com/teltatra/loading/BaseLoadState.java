/*
 * Loading screen for one base, chosen by a level, a primary stage id and an optional secondary
 * one, and possibly marked special. resetElapsed starts a BaseDataLoader for the stages, and also
 * starts the quest and grid-map loads when persistent data is missing. isDataLoaded waits for both
 * the superclass loading and that child loader. startAudioLoad then places buildings from the
 * loader's data, clears counters for special bases and applies any extra loot at posX/posY. A
 * failure shows a dialog whose command quits to the front end.
 */
package com.teltatra.loading;

import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.app.state.CampGameState;
import com.teltatra.collections.BundleSelector;
import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.Engine;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.core.tasks.Task;
import com.teltatra.engine.ConfigValues;
import com.teltatra.hugo.CommitListener;
import com.teltatra.game.client.combat.replay.ReplayStepper;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.OffsetTable;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.TlvBlock;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;

public class BaseLoadState extends GameLoadingScreen implements CommitListener {

	/**
	 * Serves as the faction returned by getFaction and as the HUD view mode set in resetElapsed.
	 */
	public int level;
	
	public boolean isSpecial;
	
	/**
	 * Created only in resetElapsed. isDataLoaded and startAudioLoad dereference it, so
	 * resetElapsed must run before them.
	 */
	public BaseDataLoader childLoader;

	public int posX;
	
	public int posY;
	
	public int primaryStage;
	
	public int secondaryStage;

	public static BaseLoadState create(int _slot, int _primaryStage,
			int _secondaryStage, boolean _isSpecial, int _x,
			int _y) {

		return new BaseLoadState().initWith(_slot, _primaryStage,
				_secondaryStage, _isSpecial, _x, _y);
	}

	@Override
	public void resetElapsed() {
		super.resetElapsed();
		// When delayB is set, client info goes out with this screen as listener, and onSuccess
		// later does the view-mode and persistent-data work. Otherwise that work is done here at
		// once.
		if (PlayerOptions.getInstance().delayB != -1) {
			ClientState.sendInfo(this);
		}
		else {
			HudScreen.getInstance().getState().viewMode = level;
			if(!PersistentDataScreen.getInstance().isLoaded()) {
	    		// The loaded flag is cleared before the quest and grid-map loads start, so they
	    		// rebuild persistent data from scratch.
	    		PersistentDataScreen.getInstance().clearLoaded();
				childScreen = QuestLoadState.create(
						DataRegistry.createArrayTask(new int[] {
								1877469494 }));
				childScreen.start();
				auxScreen = GridMapScreen.create(DataRegistry.createArrayTask(OffsetTable.offsetTable));
				auxScreen.start();
			}
		}
		// A secondaryStage of zero means there is no second stage. For example, primaryStage 5
		// with secondaryStage 0 requests {5}, and with secondaryStage 7 it requests {5, 7}.
		if (secondaryStage != 0) {
			childLoader = BaseDataLoader.create(DataRegistry
					.createArrayTask(new int[] {
							primaryStage,
							secondaryStage }), this);
		}
		else {
			childLoader = BaseDataLoader.create(DataRegistry
					.createArrayTask(new int[] {
							primaryStage
							}), this);
		}
		childLoader.start();
	}


	@Override
	public boolean isUnderAttackCheckNeeded() {
		return false;
	}

	@Override
	public int getFaction() {
		return level;
	}

	@Override
	public void startAudioLoad() {
		super.startAudioLoad();
		// Returns before childLoader is read when there is no HUD or panel to place buildings on.
		if (HudScreen.getInstance() == null || HudScreen.getInstance()
				.getPanel() == null) {
			return;
		}
		HudScreen.getInstance().getPanel().clearBuildings(childLoader.getData());
		// An attacked level offers its loot alone: the attacker's own totals, which the restore's
		// profile (ClientState.applyProfile) put on the board, are taken off, as an opponent's base
		// gets the opponent's profile instead.
		if (isSpecial) {
			ReplayStepper counters = (ReplayStepper) HudScreen.getInstance().getMenu().eventContext;
			for (int i = 0; i < 3; i++) {
				counters.stepToCount(PersistentDataScreen.getInstance().getSaveState().findSlotById(i), 0, false, ClientState.createDefault());
			}
		}
		// Null when the loader received a single result, and then no loot is applied.
		TlvBlock root = childLoader.extraData;
		if (root != null) {
			HudScreen.getInstance().getPanel().applyLoot(root, posX, posY);
		}
	}

	@Override
	public void addRubyStorageItem() {
		super.addRubyStorageItem();
		((GameScreen) Engine.listener).selectScene(CampGameState.create(), 0);
	}

	@Override
	public boolean isDataLoaded() {
		// The child loader is checked only after the superclass reports its own data loaded.
		if (super.isDataLoaded()) {
			return childLoader.isDone();
		}
		else {
			return false;
		}
	}

	/**
	 * Arguments are taken by position, not by parameter name: the second argument fills
	 * primaryStage, the third secondaryStage, the fifth posX and the sixth posY. create passes its
	 * arguments in exactly that order, so each create parameter ends up in the field of the same
	 * name.
	 */
	public final BaseLoadState initWith(int _slot, int _x, int _y,
			boolean _isSpecial, int _primaryStage,
			int _secondaryStage) {
		init();
		level = _slot;
		primaryStage = _x;
		secondaryStage = _y;
		isSpecial = _isSpecial;
		posX = _primaryStage;
		posY = _secondaryStage;
		return this;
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
	public void onSuccess() {
		PlayerOptions.log(StringUtils.concat("LoadMyBase userName: ",
				ClientState.getInstance().userName));
		// When the selected language differs from the stored one, it is saved and that language's
		// bundle is loaded through the task queue.
		if(GameScreen.taskQueue != null && BundleSelector.currentIndex != ClientState.getInstance().language) {
			ClientState.getInstance().setLanguage(BundleSelector.currentIndex);
			GameScreen.taskQueue
					.load(ConfigValues.languageNames[BundleSelector.currentIndex])
					.start();
		}
		// The social panel is set up only once the task queue is ready. Chat tabs are switched
		// only for a player with an alliance id.
		if (GameScreen.taskQueue != null && GameScreen.taskQueue.isReady()) {
			SocialPanel panel = SocialPanel.instance;
			panel.ensureClanPanel();
			if (ClientState.getInstance().allianceId != -1) {
				panel.showTroopPanel(ClientState.getInstance().allianceId,
						false);
				panel.activateLocalChat(false);
				panel.activateClanChat(false);
				panel.activateGlobalChat(false);
			}
		}
		// A faction of -1 leaves the view mode as it is.
		if (ClientState.getInstance().faction != -1) {
			HudScreen.getInstance().getState().viewMode = ClientState
					.getInstance().faction;
		}
		if(!PersistentDataScreen.getInstance().isLoaded()) {
			childScreen = QuestLoadState.create(
					DataRegistry.createArrayTask(new int[] {
							1877469494 }));
			childScreen.start();
			auxScreen = GridMapScreen.create(DataRegistry.createArrayTask(OffsetTable.offsetTable));
			auxScreen.start();
		}

	}

}
