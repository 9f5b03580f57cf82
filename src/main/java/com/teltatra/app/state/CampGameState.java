/*
 * Main camp loop. tick handles the Back key, refreshes alliance panels, simulates the village,
 * sends heartbeats and counts idle time. draw renders the HUD unless the sub-state blocks it, and
 * the first frame it renders clears campActive. From then on tick checks the installed sub-state
 * and the static flags (a queued task error, a pending destroy message, campDestroyed) to choose a
 * MessageState or CampDestroyedState through setSubState. The static fields are shared with other
 * states and reset by resetCampState. resetElapsed prepares the HUD pages, and onExpire tears down
 * the bridge, sprites and simulation.
 */
package com.teltatra.app.state;

import com.teltatra.engine.MissionBriefing;
import com.teltatra.state.StateBroadcaster;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.ResourceDisplay;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.app.util.TaskError;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.commands.CollectFactionRewardAction;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.commands.LoadReplay;
import com.teltatra.hugo.page.Page;
import com.teltatra.hugo.page.TriggerContext;
import com.teltatra.a.j.t.alliance.DialogPage;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.a.j.h.spawning.SpawnController;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.DualInputState;
import com.teltatra.rfnative.MainActivity;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.IntArrayRef;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.TouchTracker;
import com.teltatra.core.tasks.LongCellMessage;
import com.teltatra.core.tasks.StringMessage;
import com.teltatra.core.tasks.StringMessageHandler;
import com.teltatra.core.tasks.Task;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.engine.games.LeaderboardApi;
import com.teltatra.engine.games.LeaderboardFacade;
import com.teltatra.a.nativelog.NativeLog;
import com.teltatra.unit.EmbassyMercState;
import com.teltatra.unit.Walker;
import com.teltatra.motion.Simulation;
import com.teltatra.engine.tracking.Utils;
import com.teltatra.hugo.HeartbeatListener;
import com.teltatra.hugo.HeartbeatRequest;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CampGameState extends TimedState implements HeartbeatListener, StringMessageHandler {
    /**
     * True until the first draw that renders the HUD. While true, tick runs the village setup
     * branch and sends a heartbeat on every village tick, instead of checking the sub-state and
     * the flags.
     */
    public boolean campActive;
    public static String campMessage;
    public static boolean resetRequested;
    /**
     * When set, the next inactive tick installs CampDestroyedState and renderCampDestroyed paints
     * the destroy screen. CampDestroyedState clears it after a finished response.
     */
    public static boolean campDestroyed;
    /**
     * Set by onInOwnBase and consumed once by tick, which then shows a message with pending tasks
     * kept.
     */
    public static boolean pendingDestroyMessage;
    /**
     * Idle limit compared against elapsedTime, in the same units as TimeOffset.getBase.
     */
    public double destroyTimeout;
    /**
     * Idle time summed each tick; any screen press resets it to zero.
     */
    public double elapsedTime;
    public static IntArrayRef campStyle;
    public static boolean inCampState;
    public ResourceDisplay timer;
    /**
     * Current overlay state. Replace it only through setSubState, so the old state's onExit and
     * the new state's enter both run.
     */
    public BaseState subState;
    /**
     * Set once the clan panel reports ready; until then it is refreshed while tasks are pending.
     * socialPanelShown does the same for the troop panel.
     */
    public boolean newsPanelShown;
    public boolean socialPanelShown;
    /**
     * Info page built on the first Back press that finds no visible page, then reused on later
     * presses.
     */
    public Page newsButton;
    /**
     * Interrupted and dropped in onPause and onExpire.
     */
    public Task loadingView;

    public CampGameState() {
        this.campActive = true;
        this.destroyTimeout = 300.0;
        this.elapsedTime = 0.0;
        this.timer = ResourceDisplay.create();
        this.newsPanelShown = false;
        this.socialPanelShown = false;
        this.newsButton = null;
        this.loadingView = null;
    }

    /**
     * Restores the destroy, reset and message statics to their defaults and gives campStyle a new
     * holder; inCampState is left unchanged.
     */
    public static void resetCampState() {
        campDestroyed = false;
        resetRequested = false;
        campMessage = null;
        pendingDestroyMessage = false;
        campStyle = IntArrayRef.create();
    }

    public static CampGameState create() {
        return new CampGameState().initialize();
    }

    /**
     * Draws the same screen as CampDestroyedState.canLeave, but with the static campMessage. It
     * draws nothing when campDestroyed is false, and returns the flag so the caller knows whether
     * this frame was taken.
     */
    public static boolean renderCampDestroyed() {
        if(campDestroyed) {
            Renderer.clear(0);
            Screen.setColor(16777215);
            FontLookup.drawText(-1468160340, "Your camp is being destroyed...", 100.0f, 100.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0, -1, 0, 3);
            if(!StringUtils.equal(CampGameState.campMessage, null)) {
                float offset = 200.0f;
                String[] strs = FontLookup.wrapText(DeviceInfo.deviceCount - 2.0f * 100.0f, CampGameState.campMessage, -1477756355, 1.0f);
                for(int i = 0; i < strs.length; i++) {
                    FontLookup.drawText(-1477756355, strs[i], 100.0f, offset, 1.0f, 1.0f, 0.0f, 1.0f, 0, -1, 0, 3);
                    offset += FontLookup.getFont(-1477756355).lineHeight();
                }

            }
        }
        return campDestroyed;
    }

    /**
     * For each persistent data entry, finds its definition by title, casts it to MissionBriefing
     * and starts one board request per tier. pendingIds must hold at least Q.Tier entries; a tier
     * of 3 starts requests for pendingIds[0] through pendingIds[2], and a tier of 0 or less starts
     * none.
     */
    public static void refreshTierUnits(StringMessage message) {
        EmbassyMercState[] embassyMercStateArr = PersistentDataScreen.getInstance().data.texts;
        for(int i = 0; i < embassyMercStateArr.length; i++) {
            EmbassyMercState state = embassyMercStateArr[i];
            MissionBriefing def = (MissionBriefing) HudScreen.getInstance().getOwner().findByName(state.title);
            int tier = def.condition.getIntValue("Q.Tier");
            for(int j = 0; j < tier; j++) {
                LeaderboardApi.createBoardRequest(state.pendingIds[j]).start();
            }

        }

    }

    /**
     * Runs when the state starts. It marks inCampState, starts the battle and runs one tick before
     * any page work. The NewsButtons widget is updated only for a request result of level 5 or
     * more that is not cancelled, while client flag 8 is off.
     */
    @Override
    public void resetElapsed() {
        super.resetElapsed();
        CampGameState.inCampState = true;
        boolean enabled = true;
        HudScreen.getInstance().getState().startBattle();
        this.tick();
        if(RequestHandler.instance.getResult() != null && RequestHandler.instance.getResult().level >= 5 && !RequestHandler.instance.getResult().cancelled && !ClientState.getInstance().hasFlag(8)) {
            TriggerContext pageContext = GameScreen.getInstance().hud.battlePages.hud.getPageContent();
            if(pageContext != null) {
                Widget widget = pageContext.findWidget("NewsButtons");
                if(StringUtils.matches("Android", "Flash")) {
                    widget.setHidden(enabled);
                } else {
                    widget.setHidden(!enabled);
                }
            }
        }
        // When enabled stays true, page 54 is shown. A nonzero attack type clears it, and the
        // social panel menu is then closed if it is open.
        if(StringUtils.matches("Android", "Flash")) {
            if(HudScreen.getInstance().getState().attackType != 0) {
                enabled = false;
            }
            if(enabled) {
                GameScreen.getInstance().hud.showPage(54, -1);
            } else {
                Page socialPage = GameScreen.getInstance().hud.getPageById(PageStackManager.indexOfPage("SocialPanelMenu"));
                if(socialPage != null) {
                    GameScreen.getInstance().hud.closeStackPage(socialPage);
                }
            }
        }
        // Tier requests start only when the tracking utilities or the leaderboard facade are
        // available.
        if(Utils.isEnabled() || LeaderboardFacade.isSupported()) {
            this.refreshAllTiers();
        }
    }

    /**
     * Clears the native log for attack type 0, queues a faction reward dialog if one is owed,
     * unpauses the spawn controller and plays any pending debug replay.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(GameScreen.getInstance().bridge.getState().attackType == 0) {
            NativeLog.clear();
        }
        BattleScene battleScene = HudScreen.getInstance().getState();
        if(ClientState.getInstance().factionReward) {
            String defString = StringTableAccess.lookupString(1956430371);
            String modeString = null;
            // %%1 is filled with one of two table strings, chosen by whether viewMode is 0. %%2 is
            // then filled with the HUD resource status.
            if(battleScene.viewMode == 0) {
                modeString = StringUtils.replace(defString, "%%1", StringTableAccess.lookupString(803508394));
            } else {
                modeString = StringUtils.replace(defString, "%%1", StringTableAccess.lookupString(1747205742));
            }
            String finalString = StringUtils.replace(modeString, "%%2", GameScreen.getInstance().hud.getResourceStatus(null, 10, 21, 1));
            GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(-1118763670), finalString, StringTableAccess.lookupString(-1827542998), CollectFactionRewardAction.getCommandName(), null, null, true, 0, false, null);
        }
        SpawnController spawnController = HudScreen.getInstance().getMenu().soundSystem;
        if(spawnController != null) {
            spawnController.setPaused(false);
        }
        // A replay plays only when delayA is set and the bridge state's attackMode is -1.
        // Resetting delayA to -1 makes it play once.
        if(PlayerOptions.getInstance().delayA != -1 && GameScreen.getInstance().bridge.getState().attackMode == -1) {
            LoadReplay.playDebugReplay(PlayerOptions.getInstance().delayA);
            PlayerOptions.getInstance().delayA = -1;
        }
    }

    /**
     * Tears down in this order: interrupts the loading task, detaches and pauses sounds, destroys
     * and drops the bridge, flushes sprites up to Integer.MAX_VALUE and destroys all simulation
     * objects. After this, any method here that reads GameScreen.bridge would throw, because
     * bridge is null.
     */
    @Override
    public void onExpire() {
        if(this.loadingView != null) {
            this.loadingView.interrupt();
            this.loadingView = null;
        }
        SpawnController spawnController = HudScreen.getInstance().getMenu().soundSystem;
        if(spawnController != null) {
            spawnController.detachSounds();
            spawnController.setPaused(true);
        }
        GameScreen.getInstance().bridge.destroy();
        GameScreen.getInstance().bridge = null;
        SpriteManager.flushUntil(Integer.MAX_VALUE);
        Simulation.getInstance().destroyAll();
    }

    public final CampGameState initialize() {
        this.asSelf();
        return this;
    }

    public final BaseState getSubState() {
        return this.subState;
    }

    public final void refreshAllTiers() {
        CampGameState.refreshTierUnits(null);
    }

    /**
     * Calls onExit on the old sub-state before enter on the new one, and enter stores this camp in
     * the new state's buffer. Passing null only removes the current sub-state.
     */
    public final void setSubState(BaseState baseState) {
        if(this.subState != null) {
            this.subState.onExit();
        }
        this.subState = baseState;
        if(this.subState != null) {
            this.subState.enter(this);
        }
    }

    /**
     * Reruns the tier refresh only for a message that is deferred and finished.
     */
    @Override
    public void handle(StringMessage message) {
        if(message.isDeferredAndFinished()) {
            CampGameState.refreshTierUnits(message);
        }
    }

    /**
     * Forwards a failure to the game task queue as a TaskError that carries its error message.
     */
    @Override
    public void onFailure(LongCellMessage error) {
        GameScreen.taskQueue.add(TaskError.create(error, null, error.errorMessage));
    }

    /**
     * Receives the in-own-base answer requested in tick. When it is true and debugB is off, the
     * message is shown on the next inactive tick.
     */
    @Override
    public void onInOwnBase(boolean inOwnBase) {
        if(inOwnBase && !PlayerOptions.getInstance().debugB) {
            CampGameState.pendingDestroyMessage = true;
        }
    }

    /**
     * Renders the HUD and ticks its pages unless the sub-state's canLeave returns false; a null
     * sub-state counts as not blocking. With CampDestroyedState installed, only its own screen is
     * drawn and campActive stays as it was.
     */
    @Override
    public void draw() {
        if(this.subState == null || this.subState.canLeave()) {
            HudScreen.getInstance().render();
            GameScreen.getInstance().hud.tick();
            this.campActive = false;
        }
    }

    @Override
    public void tick() {
        // When the Back key is released, the visible top page is registered; with no page, the lazily
        // built info page is pushed onto stack 0 once.
        if(DualInputState.wasReleased(MainActivity.KEY_BACK)) {
            Page topPage = GameScreen.getInstance().hud.findTopVisiblePage();
            if(topPage != null) {
                topPage.register();
            } else if(topPage == null) {
                if(this.newsButton == null) {
                    this.newsButton = PageStackManager.createInfoPage(StringTableAccess.lookupString(-295356290), StringTableAccess.lookupString(852729866), StringTableAccess.lookupString(-745881125), QuitToFrontendCommand.getCommandName(), StringTableAccess.lookupString(-1240908358), null, true, false, null);
                }
                // The containsChild check keeps repeated Back presses from stacking the same page
                // twice. actionShown is cleared each time the page is pushed.
                if(!GameScreen.getInstance().hud.getStack(0).containsChild(this.newsButton, true)) {
                    GameScreen.getInstance().hud.getStack(0).pushChild(this.newsButton);
                    ((DialogPage) this.newsButton).actionShown = false;
                }
            }
        }
        // Alliance panels are refreshed only while tasks are pending. The troop panel also needs
        // an alliance id other than -1.
        if(GameScreen.getInstance().getTaskQueue() != null && GameScreen.taskQueue != null && (GameScreen.taskQueue.getPendingCount() > 0)) {
            SocialPanel inst = SocialPanel.instance;
            if(ClientState.getInstance().allianceId != -1 && inst.troopPanel != null && !this.socialPanelShown) {
                inst.troopPanel.refresh(true);
                if(inst.troopPanel.ready) {
                    this.socialPanelShown = true;
                }
            }
            if(inst.clanPanel != null && !this.newsPanelShown) {
                inst.clanPanel.refresh(true);
                if(inst.clanPanel.ready) {
                    this.newsPanelShown = true;
                }
            }
        }
        // The village branch repeats on every tick until draw first renders. The simulation starts
        // from lastActiveInOwnBase, or from the current time when that value is 0.
        if(this.campActive) {
            if(HudScreen.getInstance().getState().isVillage()) {
                int lastActive = (ClientState.getInstance()).lastActiveInOwnBase;
                if(lastActive == 0) {
                    lastActive = (int) TimeOffset.instance.getTime();
                }
                Walker.simulate(lastActive);
                GameScreen.getInstance().bridge.getMenu().scrollTo(0.0f, false);
            }
            GameScreen.getInstance().hud.showAllStacks();
            // For attack modes 4 and 7 with allowAlliance set, the world's current tick is set
            // back to its saved tick on every active frame.
            if(PlayerOptions.getInstance().allowAlliance && (GameScreen.getInstance().bridge.getState().attackMode == 4 || GameScreen.getInstance().bridge.getState().attackMode == 7)) {
                GameScreen.getInstance().bridge.getState().getWorld().timing.currentTick = GameScreen.getInstance().bridge.getState().getWorld().timing.savedTick;
            }
        } else {
            // A sub-state that is not ready ends the whole tick, so heartbeats, idle counting and
            // HUD updates pause with it.
            if(this.subState != null && !this.subState.isReadyToExit()) {
                return;
            }
            // Order when inactive: a queued error first, then the pending destroy message, then
            // campDestroyed. Each installs one sub-state and ends the tick. A missing user session
            // gets its own title and text, while other errors use the MessageState defaults. Both
            // error dialogs clear pending tasks.
            if(GameScreen.taskQueue.lastError != null) {
                if(!StringUtils.equal((GameScreen.taskQueue.lastError).errorMessage, null) && StringUtils.contains((GameScreen.taskQueue.lastError).errorMessage, "System cannot find the usersession")) {
                    this.setSubState(MessageState.show(StringTableAccess.lookupString(2840705), StringTableAccess.lookupString(-652818804), null, true));
                } else {
                    this.setSubState(MessageState.show(null, null, null, true));
                }
                return;
            }
            if(CampGameState.pendingDestroyMessage) {
                CampGameState.pendingDestroyMessage = false;
                // Passing false keeps pending tasks queued.
                this.setSubState(MessageState.show(StringTableAccess.lookupString(-1262238781), StringTableAccess.lookupString(-400402229), null, false));
                return;
            }
            if(CampGameState.campDestroyed) {
                this.setSubState(CampDestroyedState.create());
                return;
            }
        }
        if(ClientState.getInstance() != null) {
            // Heartbeat interval in seconds, 30 unless the layout sets a positive value
            int refreshSeconds = 30;
            if(GameScreen.getInstance().layout != null) {
                refreshSeconds = GameScreen.getInstance().layout.vitality;
                if(refreshSeconds <= 0){
                    refreshSeconds=30;
                }
            }
            // In the village while campActive is true, a heartbeat goes out on every tick.
            // Otherwise one goes out once lastActiveTime is more than refreshSeconds old: with the
            // default 30 and lastActiveTime 1000, the next one is sent when the time passes 1030.
            // Nothing is sent unless StateBroadcaster is available.
            if((this.campActive && GameScreen.getInstance().bridge.getState().isVillage() || (ClientState.getInstance()).lastActiveTime < TimeOffset.instance.getTime() - refreshSeconds) && StateBroadcaster.isAvailable()) {
                (ClientState.getInstance()).lastActiveTime = (int) TimeOffset.instance.getTime();
                HeartbeatRequest.sendInOwnBase(this, GameScreen.getInstance().bridge.getState().isVillage());
            }
        }
        this.timer.updateDisplay();
        // Any touch on the screen resets the idle time
        if(TouchTracker.hitTestPress(0.0f, 0.0f, DeviceInfo.deviceCount, DeviceInfo.sdkVersion)) {
            this.elapsedTime = 0.0;
        }
        // Adds this frame's base step. A press in the same tick has already reset the sum, so it
        // then holds only this step.
        this.elapsedTime += (double) ((float) TimeOffset.instance.getBase());
        // The timeout fires only in the village, once elapsedTime exceeds destroyTimeout, and
        // never while allowGift or waitingLogin is set. Example: with a step of 0.5, 600 idle
        // ticks reach exactly 300.0 and keep updating, and the 601st reaches 300.5 and shows the
        // message instead.
        if(!HudScreen.getInstance().getState().isVillage() || this.elapsedTime <= this.destroyTimeout || PlayerOptions.getInstance().allowGift || GameScreen.getInstance().waitingLogin) {
            // The pages take the input first, so the board's camera sees what they left.
            GameScreen.getInstance().hud.updateFrame((float) TimeOffset.instance.getBase(), true);
            HudScreen.getInstance().update((float) TimeOffset.instance.getBase());
            SpriterCache.releaseUnused();
            PersistentDataScreen.getInstance().tick();
        } else {
            // Idle too long in the village: show the timeout message
            this.setSubState(MessageState.show(StringTableAccess.lookupString(-213721252), StringTableAccess.lookupString(-1424804092), null, false));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(this.loadingView != null) {
            this.loadingView.interrupt();
            this.loadingView = null;
        }
    }
}
