/*
 * Loading screen for the player's own base, with a faction that may still be unchosen (-1).
 * resetElapsed sends client info with this screen as listener, and the onSuccess callback then
 * syncs language, alliance chat, view mode, username and client version, starts persistent-data
 * loads if needed and creates the SceneLauncher. isDataLoaded waits on that launcher.
 * startAudioLoad then records the faction on first entry, starts the home view, resets buildings
 * from the launcher's assets and updates the login times. addRubyStorageItem switches to the camp
 * scene and resends any pending request.
 */
package com.teltatra.loading;

import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.app.state.CampGameState;
import com.teltatra.app.util.LifecycleListener;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.BundleSelector;
import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.Engine;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.core.tasks.Task;
import com.teltatra.engine.ConfigValues;
import com.teltatra.engine.tracking.Utils;
import com.teltatra.hugo.CommitListener;
import com.teltatra.hugo.DamageReportFeedback;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.a.j.q.a.launch.SceneLauncher;
import com.teltatra.purchase.model.IdTable;
import com.teltatra.purchase.model.PurchaseHandler;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.spriter.GameHelper;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.OffsetTable;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.j.h.a.battle.NotificationButtons;

public class FactionLoadState extends GameLoadingScreen implements CommitListener {
	/**
	 * A value of -1 means no faction was picked, and getFaction then falls back to the stored
	 * client faction.
	 */
	public int faction;
	/**
	 * Null until onSuccess runs. isDataLoaded checks for this, while startAudioLoad assumes it is
	 * set.
	 */
	public SceneLauncher loader;

	public static FactionLoadState create(int _faction) {
		return new FactionLoadState().initWith(_faction);
	}

	@Override
	public void resetElapsed() {
		super.resetElapsed();
		Utils.identity(GameHelper.create());
		if (!Utils.isEnabled()) {
			Utils.noop();
		}
		ClientState.sendInfo(this);
	}

	@Override
	public boolean isUnderAttackCheckNeeded() {

		return true;
	}

	@Override
	public int getFaction() {
		// For example, faction -1 with a stored client faction of 2 gives 2. Any other faction is
		// returned as is, and so is -1 when there is no ClientState instance.
		return faction == -1 && ClientState.getInstance() != null ? ClientState
				.getInstance().faction : faction;
	}

	@Override
	public void startAudioLoad() {
		super.startAudioLoad();
		GameScreen listener = (GameScreen) Engine.listener;
		listener.fetchFriends(true);

		BattleScene panel = HudScreen.getInstance().getState();
		
		// The first entry copies the chosen faction into client state and commits it. initialized
		// is true only on that path and false on every later entry.
		if (ClientState.getInstance().faction == -1) {
			ClientState.getInstance().faction = faction;
			UserInfoCommit.forKey("Hugo_Faction");
			ClientState.getInstance().initialized = true;
		}
		else {
			ClientState.getInstance().initialized = false;
		}
		// The home view starts in mode 0 with no target and slot -1, unlike the attack modes 1 and
		// 2 used by the target and special-base loads.
		panel.startAttack(0,
				null, -1);
		HudScreen.getInstance().getPanel().resetBuildings(loader.getAssets());
		// The previous login time is saved into reservedCountA before it is overwritten with the
		// current time. Swapping these two steps would copy the new time instead.
		ClientState.getInstance().reservedCountA = ClientState.getInstance().lastLoggedIn;
		ClientState.getInstance().lastLoggedIn = (int) TimeOffset.instance
				.getTime();
		UserInfoCommit.forKey("Hugo_LastLoggedIn");
		ClientState.getInstance().reservedCountB = ClientState.getInstance().lastActiveTime;
		// The menu stack's buttons, which a cooldown disables, take input again once the base is
		// loaded.
		GameScreen.getInstance().hud.getStack(0).setEnabled(true);
		NotificationButtons.instance.syncChatTabs();

		// The receipt manager is created and started only when none exists yet, so re-entering the
		// base does not start a second one.
		if (ReceiptManager.getInstance() == null) {
			ReceiptManager.init(PurchaseHandler.create(), IdTable.ids).start();
		}
	}

	@Override
	public void addRubyStorageItem() {
		super.addRubyStorageItem();
		((GameScreen) Engine.listener).selectScene(CampGameState.create(), 0);
		DamageReportFeedback.applyDamageRepairs();
		// A pending request result gets its retry count raised by one and is sent again.
		if (RequestHandler.instance.getResult() != null) {
			RequestHandler.instance.getResult().retryCount++;
			RequestHandler.instance.resendRequest((LifecycleListener) null);
		}
	}

	@Override
	public boolean isDataLoaded() {
		// The null check is needed because loader is created only in onSuccess, which can arrive
		// after polling starts.
		return super.isDataLoaded() && loader != null && loader.isReady();
	}

	/**
	 * Runs only the superclass reset, without sending client info again as this class's
	 * resetElapsed does.
	 */
	public final void onEnterBase() {

		super.resetElapsed();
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

	public final FactionLoadState initWith(int _faction) {
		init();
		faction = _faction;
		return this;
	}

	@Override
	public void onSuccess() {
		PlayerOptions.log(StringUtils.concat("LoadMyBase userName: ",
				ClientState.getInstance().userName));
		if(GameScreen.taskQueue != null && BundleSelector.currentIndex != ClientState.getInstance().language) {
			ClientState.getInstance().setLanguage(BundleSelector.currentIndex);
			GameScreen.taskQueue
					.load(ConfigValues.languageNames[BundleSelector.currentIndex])
					.start();
		}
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
		// Until a faction is stored, the view mode comes from the faction this screen was created
		// with.
		if (ClientState.getInstance().faction == -1) {
			HudScreen.getInstance().getState().viewMode = faction;
		}
		else {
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
		loader = SceneLauncher.create();
		// The username is replaced and committed only when the pending text differs from the
		// stored name.
		if (StringUtils.equal(ClientState.getInstance().userName,
				GameScreen.getInstance().pendingText) == false) {
			ClientState.getInstance().userName = GameScreen.getInstance().pendingText;
			UserInfoCommit.forKey("Hugo_UserName");
		}
		// A stored client version below 23 is raised to 23 and committed, a version above 23 shows
		// a quit-to-front-end dialog, and exactly 23 changes nothing.
		if (ClientState.getInstance().clientVersion < 23) {
			ClientState.getInstance().clientVersion = 23;
			UserInfoCommit.forKey("Hugo_ClientVersion");
		}
		else if (ClientState.getInstance().clientVersion > 23) {
			GameScreen.getInstance().hud.showDialog(
					StringTableAccess.lookupString(-201941012),
					StringTableAccess.lookupString(778097841),
					StringTableAccess.lookupString(-1827542998),
					QuitToFrontendCommand.getCommandName(), null, null, true, 0,
					false, null);
		}
	}
}
