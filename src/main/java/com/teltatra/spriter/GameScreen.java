/*
 * Engine listener that drives the top-level game loop and answers asynchronous task results.
 * onCreate sets up subsystems and leaves stage at 2. onUpdate waits there until player options
 * reach state 2, runs initGame once and moves to stage 3, where it swaps pendingScene into
 * currentScene and ticks it; onDraw renders by the same stage. Login, friend and reward requests
 * started here report back to the visitor and listener callbacks, which store results in fields
 * and dispatch events on the channels that initGame creates.
 */
package com.teltatra.spriter;

import com.teltatra.engine.ConfigValues;
import com.teltatra.engine.MenuScreen;
import com.teltatra.engine.TileMap;
import com.teltatra.engine.log.AnalyticsLog;
import com.teltatra.animation.Timeline;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.Engine;
import com.teltatra.engine.core.EngineListener;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.Logger;
import com.teltatra.collections.SchedulerStats;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringList;
import com.teltatra.collections.StringObjectMap;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.SyncedText;
import com.teltatra.collections.UpdateScheduler;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.LabelBindingListener;
import com.teltatra.core.tasks.LabelBinding;
import com.teltatra.core.tasks.TextCellMessage;
import com.teltatra.core.tasks.StringMessageD;
import com.teltatra.core.tasks.RefVisitor;
import com.teltatra.core.tasks.TextCellListener;
import com.teltatra.core.tasks.ScalarVisitor;
import com.teltatra.core.tasks.StringMessageC;
import com.teltatra.core.tasks.Task;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.a.t.web.WebRequest;
import com.teltatra.engine.graph.FpsGraph;
import com.teltatra.events2.EventDispatcher;
import com.teltatra.facebook.FacebookSession;
import com.teltatra.facebook.UserProfile;
import com.teltatra.facebook.request.ActionRequest;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.FacebookFriendPendingList;
import com.teltatra.hugo.FacebookFriendPendingListBuilder;
import com.teltatra.layout.WidgetDispatcher;
import com.teltatra.layout.WidgetRegistrar;
import com.teltatra.engine.games.LeaderboardFacade;
import com.teltatra.motion.Interpolator;
import com.teltatra.motion.Simulation;
import com.teltatra.particle.scene.SceneRenderer;
import com.teltatra.a.nativelog.NativeLog;
import com.teltatra.rateapp.RateMyApp;
import com.teltatra.soap.OsaoSession;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.spriter.game.effect.projection.SkewTransform;
import com.teltatra.app.state.CampGameState;
import com.teltatra.app.state.PreloadState;
import com.teltatra.app.state.SignInFlow;
import com.teltatra.app.state.TimedState;
import com.teltatra.loading.GameLoadingScreen;
import com.teltatra.a.j.q.transition.FadeTransition;
import com.teltatra.a.j.q.transition.SwapTransition;
import com.teltatra.a.j.q.transition.Transition;
import com.teltatra.ui.damage.TouchDispatcher;
import com.teltatra.ui.damage.UiBootstrap;
import com.teltatra.engine.spriter.ui.UiTable;
import com.teltatra.app.util.CommandCenter;
import com.teltatra.app.util.LifecycleListener;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.app.util.RequestHandler;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.app.util.TouchTracker;
import com.teltatra.events.ChannelList;
import com.teltatra.events.Stamp;
import com.teltatra.resources.ResourceCache;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.NotificationButtons;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.state.StateBroadcaster;
import com.teltatra.state.StateListener;
import com.teltatra.a.text.DrawContext;
import com.teltatra.a.text.TextLayout;
import com.teltatra.unit.Attributes;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class GameScreen extends EngineListener
	implements StateListener,
	LabelBindingListener,
	MessageHandler,
	ScalarVisitor,
	RefVisitor,
	TextCellListener {
	
    public static boolean initialized;
    /**
     * Shared network task queue. While it is null, onUpdate never runs sessionEndCallback, and the
     * app-friends branch of handle(LabelBinding) skips the friend update, the reward lookup and
     * the stateGame dispatch.
     */
    public static LiveTaskQueue taskQueue;
    public static Interpolator graphics;
    
    /**
     * Updated at the end of onUpdate for every stage except 0 and 1, and only while a ClientState
     * instance exists.
     */
    public SyncTimer inputHandler = SyncTimer.create();
	public Attributes layout;
	/**
	 * One entry per profile from the last full friend fetch, each created with -1 into
	 * friendCacheAlt.
	 */
	public SaveEntry[] friendEntries;
	/**
	 * onResult looks entries up by a Facebook id plus "_hugo" or "_sculla"; handle(LabelBinding)
	 * passes this map to SaveEntry.create with 0 and 1 for each app-using friend.
	 */
	public StringObjectMap friendCache;
	public StringObjectMap friendCacheAlt;
	public UiBootstrap profile;
	public TouchDispatcher resources;
	
	/**
	 * onUpdate runs this on the first update that finds the task queue empty, then clears it. Only
	 * one callback is held, so setting another before then replaces the first.
	 */
	public TaskCallback sessionEndCallback;
	/**
	 * Created in initGame; every dispatch through the state index fields needs initGame to have
	 * run first.
	 */
	public ChannelList stateMachine;
    /**
     * Stage 3 of onUpdate copies this into currentScene whenever the two differ, including when it
     * is null.
     */
    public TimedState pendingScene = null;
	public Task friendsRequest;
	public FacebookSession session;
	public UserProfile currentUser;
	public boolean friendsOnly;
	/**
	 * True from startSessionLogin until visitRef runs; while it is set, onResume does not send the
	 * player back to sign-in.
	 */
	public boolean waitingLogin;
	public boolean skipNextIdle;
	/**
	 * Indexes that initGame gets from stateMachine.addNew; callbacks find their channel through
	 * these fields.
	 */
	public int stateAfterFriends;
	public int stateLoginOk;
	public int stateLogoutOk;
	public int stateSessionClear;
	public int stateGame;
	public int stateStart;
	public int stateAuth;
	public ResourceCache timeline;
	
    public String pendingText;
    public TimedState currentScene;
	public HudScreen bridge;
    public static String savedText;
    public String[] levelNames;
    public TextLayout backdrop;
    public DrawContext viewport;
    public float backdropWidth;
    public float backdropX;
    public float backdropY;
    
    public SceneRenderer pauseOverlay;
	/**
	 * Selects what onUpdate and onDraw do: 0 shows the level-name backdrop, 1 runs the HUD, 2
	 * waits for player options, 3 runs scenes.
	 */
	public int stage;
	
	public FpsGraph bannerView;
	public Timeline overlay;
	public SchedulerStats adManager;
	public int loadCount;
	public int pendingCount;
	public double lastFrameTime;
    public int levelIndex;
	public MenuScreen audio;
	public int mode;
	public PageStackManager hud;
	
	public int screenWidth;
	public int screenHeight;
	public String countryCode;
    
    public GameScreen() {
    	screenWidth = -1;
    	screenHeight = -1;
    	pendingCount = 0;
    	loadCount = 0;
        backdrop = null;
        levelIndex = 0;
        backdropWidth = 200.0f;
        backdropX = 50.0f;
        backdropY = 50.0f;
    	mode = 0;
		timeline = ResourceCache.create();
		skipNextIdle = false;
		pendingScene = null;
    }
    
    public static void resetState() {
    	initialized = false;
    }
    
    /**
     * Casts whatever listener the engine holds, so calling this while a listener of another type
     * is installed throws ClassCastException.
     */
    public static GameScreen getInstance() {
    	return (GameScreen) Engine.listener;
    }
    
   	public static GameScreen create() {
    	return new GameScreen().init();
    }
   	
    /**
     * The call is dropped while a transition is current. Transition 0 fades and 1 swaps; any other
     * value leaves newScene null, so the next stage-3 update clears currentScene. The new
     * transition becomes current only on a stage-3 update.
     */
    public final void selectScene(TimedState scene,
    		int transition) {
        if(!(currentScene instanceof Transition)) {
        	Transition newScene = null;
         
        	switch(transition) {
            case 0:
                newScene = FadeTransition.create(currentScene, scene);
            break;
            case 1:
                newScene = SwapTransition.create(currentScene, scene);
            break;
            default:
            break;
          }

            pendingScene = newScene;
        }
    }
    
	public final void setSessionCallback(TaskCallback category) {
		sessionEndCallback = category;
	}

	/**
	 * Same as setSessionCallback: the action runs once the task queue drains.
	 */
	public final void pushAction(TaskCallback action) {
		setSessionCallback(action);
	}

	public final void runAction(TaskCallback action) {
		setSessionCallback(action);
	}
    
	/**
	 * Unlike selectScene, this starts the scene at once with no transition; it becomes
	 * currentScene on the next stage-3 update.
	 */
	public final void setPendingScene(TimedState argScene) {
        pendingScene = argScene;
        
        argScene.onStart();
    }
    
    /**
     * Going inactive shows HUD page 62 when a HUD exists; the scene's visibility follows active in
     * both directions.
     */
    @Override
    public void onStateChanged(boolean active) {
        if(!active && hud != null) {
        	hud.showPage(62, -1);
        }
        
        if(currentScene != null) {
            currentScene.setVisible(active);
        }
    }

    public final OsaoSession getTaskQueue() {
        return taskQueue;
    }
    
	// TASKS
	@Override
	public void visitScalar(StringMessageC task) {
        // First callback of startSessionLogin. A finished result stores the session on the shared
        // instance; otherwise, when a HUD exists, an alert shows the error message appended to a
        // looked-up text.
        if (task.isDeferredAndFinished()) {
            getInstance().session = task.binding;
            
            Logger.logInfo("ENQUEUE: Game.OnTaskFinished( RFFuncCallback<FacebookSession> task )", null);
        } else {
            if (getInstance().hud != null) {
                getInstance().hud.createAlert(StringTableAccess.lookupString(267571163), StringUtils.concat(StringTableAccess.lookupString(-705027945), task.errorMessage));
            }
        }
    }

	/**
	 * Second callback of startSessionLogin; it acts only if visitScalar stored a session. Success
	 * stores the user and dispatches stateAfterFriends, and failure shows the error alert.
	 * waitingLogin is cleared in every case, which lets onResume's idle check run again.
	 */
	@Override
	public void visitRef(StringMessageD task) {
        if (getInstance().session != null) {
	        if (task.isDeferredAndFinished()) {
	            getInstance().currentUser = task.target;
	            stateMachine.get(stateAfterFriends).dispatch((Stamp) null, (Object) null);
	        } else {
	            if (getInstance().hud != null) {
	                getInstance().hud.createAlert(StringTableAccess.lookupString(267571163), StringUtils.concat(StringTableAccess.lookupString(-705027945), task.errorMessage));
	            }
	        }
        }
        waitingLogin = false;
    }
	
	/**
	 * Handles the pending-reward list that handle(LabelBinding) requests; it does nothing without
	 * a ClientState or when the task failed. For each record not yet rewarded, %%1 becomes the
	 * friend's name from the _hugo entry, else from the _sculla entry, else empty, and %%2 shows
	 * layout.strength. Premium then grows by layout.strength, and a delete for the record is
	 * queued. Example: three unrewarded records with strength 5 add 15 premium and queue three
	 * deletes. hud and layout must be set.
	 */
	@Override
	public void onResult(TextCellMessage task) {
		String localizedString;
		String message;
		int i;
		
	    if (ClientState.getInstance() != null) {
	        if (task.isDeferredAndFinished()) {
	            for (i = 0; i < task.cursor.getSize(); i++) {
	                if(!task.cursor.get(i).rewarded) {
	                    localizedString = StringTableAccess.lookupString(122971665);
                        message = StringUtils.replace(friendCache.containsKey(StringUtils.concat(task.cursor.get(i).facebookId, "_hugo"))
                                ? StringUtils.replace(localizedString, "%%1", friendCache.get(StringUtils.concat(task.cursor.get(i).facebookId, "_hugo")).owner.item.username)
                                : friendCache.containsKey(StringUtils.concat(task.cursor.get(i).facebookId, "_sculla"))
                                ? StringUtils.replace(localizedString, "%%1", friendCache.get(StringUtils.concat(task.cursor.get(i).facebookId, "_sculla")).owner.item.username)
                                : StringUtils.replace(localizedString, "%%1", ""), "%%2", getInstance().hud.getResourceStatus(null, layout.strength, 21, -1));
	                    getInstance().hud.addPageToStack(StringTableAccess.lookupString(242556043), message, StringTableAccess.lookupString(-1827542998), null, null, null, true, 0, false, null);
	                    ClientState.getInstance().premium += layout.strength;
	                    taskQueue.enqueueTask(FacebookFriendPendingList.deleteOrFail(taskQueue, task.cursor.get(i).recordId));
	                }
	            }
	        }
	    }
	}
	
    /**
     * Receives fetchFriends results; a failed task changes nothing. In app-friends mode each
     * friend adds two keys, so two friends give four, and two entries in friendCache. With a task
     * queue it then sends the keys, asks onResult-bound pending rewards for all ids when there is
     * at least one friend, and dispatches stateGame. Otherwise friendEntries is rebuilt with one
     * entry per profile and stateGame is dispatched.
     */
    @Override
    public void handle(LabelBinding task) {
        int i;
    	FacebookFriendPendingListBuilder messenger;
    	ItemHolder holder;
    	SaveEntry user;
    	
        if (task.isDeferredAndFinished()) {
            if (friendsOnly) {
                StringList list = StringList.create();
                
                for (i = 0; i < task.cursor.getSize(); i++) {
                    list.add(StringUtils.concat(task.cursor.get(i).userId, "_hugo"));
                    list.add(StringUtils.concat(task.cursor.get(i).userId, "_sculla"));
                    holder = ItemHolder.obtain();
                    holder.item = task.cursor.get(i);
                    SaveEntry.create(0, holder, friendCache);
                    SaveEntry.create(1, holder, friendCache);
                }
                if(taskQueue != null) {
                    taskQueue.updateNetworkFriends(3, list.toArray()).start();
                    
                    if (task.cursor.getSize() > 0) {
                        messenger = FacebookFriendPendingList.newBuilder(2, 0, 0);
                        
                        for (i = 0; i < task.cursor.getSize(); i++) {
                            messenger = messenger.setFacebookId(3, task.cursor.get(i).userId);
                        }
                        messenger.build(taskQueue).bindText((TextCellListener) this, (String) null).start();
                    }
                    stateMachine.get(stateGame).dispatch((Stamp) null, (Object) null);
                }
            } else {
            	friendEntries = new SaveEntry[task.cursor.getSize()];
                
            	for (i = 0; i < task.cursor.getSize(); i++) {
                    holder = ItemHolder.obtain();
                    holder.item = task.cursor.get(i);
                    user = SaveEntry.create(-1, holder, friendCacheAlt);
                    friendEntries[i] = user;
                }
                stateMachine.get(stateGame).dispatch((Stamp) null, (Object) null);
            }
        }
    }

    /**
     * Other ids are divided by 500 in float before rounding, so id 5 with value 1000 gives 1000 /
     * 500.0 = 2.0, which rounds to 2.
     */
    public final int scaleValue(int id, int value) {
        // Only id 701353 is passed through unscaled.
        return id != 701353 ? MathUtil.round(value / 500.0F) : value;
    }

    /**
     * Handles the task from loginIfNeeded, labelled "GoogleLogin", and any other labelled web
     * request. Login success dispatches stateLoginOk, re-enables sign-in and resends. Other
     * successes parse the response bytes as XML, step into the first tag and scan its children for
     * CountryCode, so the last match wins. A failed login disables sign-in and resends when a
     * result exists, and any failure shows an alert when a HUD exists.
     */
    @Override
    public void handle(CallbackTask task) {
    	SimpleXmlParser root;
    	SimpleXmlParser causeElement;
        
    	if (task.isDeferredAndFinished()) {
            if (StringUtils.equals(task.label, "GoogleLogin")) {
                Logger.logInfo("Google+ Login was successful", null);
                stateMachine.get(stateLoginOk).dispatch((Stamp) null, (Object) null);
                RequestHandler.instance.getResult().signInDisabled = false;
                RequestHandler.instance.resendRequest((LifecycleListener) null);
            } else {
                root = SimpleXmlParser.fromBytes(((WebRequest) task.target).bytes);
                
                if (root != null) {
                    root.parseNextTag();
                    causeElement = root.getNestedParser();
                    
                    if (causeElement != null) {
                        while (causeElement.parseNextTag()) {
                            if (StringUtils.equals(causeElement.getTagName(), "CountryCode")) {
                                countryCode = causeElement.getContentAt(0);
                            }
                        }
                    }
                }
            }
        } else {
            if (StringUtils.equals(task.label, "GoogleLogin") && RequestHandler.instance.getResult() != null) {
                RequestHandler.instance.getResult().signInDisabled = true;
                RequestHandler.instance.resendRequest((LifecycleListener) null);
            }
            if (hud != null) {
                hud.createAlert(StringTableAccess.lookupString(267571163), task.errorMessage);
            }
        }
    }
	
	/**
	 * Rounds c up to whole multiples of layout.armor, then scales by layout.power. Example: c 250,
	 * armor 100 and power 4 give ceil(2.5) = 3, then 12.
	 */
	public final int toCellIndex(double c) {
        return MathUtil.ceil(c / layout.armor) * layout.power;
    }

    /**
     * The overlay timeline is advanced by the frame delta only when it is drawn, so it holds still
     * while withOverlay is false.
     */
    public final void drawBackground(boolean withOverlay) {
        Renderer.clear(0);
        float scale = NinePatchRenderer.getFitScale(-793675692, DeviceInfo.deviceCount, DeviceInfo.sdkVersion);
        NinePatchRenderer.draw(-793675692, DeviceInfo.deviceCount / 2, DeviceInfo.sdkVersion / 2, 0.5F, 0.5F, false, 0.0F, 1.0F,
                scale, scale);
        if (overlay != null && withOverlay) {
            overlay.advance((float) FrameTimer.lastDelta);
            overlay.draw(DeviceInfo.deviceCount >> 1, DeviceInfo.sdkVersion >> 1, 1.0F, 1.0F, 0.0F, false);
        }
    }

    /**
     * Leaves stage at 2, so onUpdate holds off initGame until player options are ready; profile is
     * created here and disposed in initGame, so that order is required.
     */
    @Override
    public void onCreate() {
    	StateBroadcaster.addListener(this);
    	graphics = Interpolator.create();
    	graphics.addTransform(SkewTransform.create());
        Simulation.getInstance();
    	screenWidth = DeviceInfo.deviceCount;
    	screenHeight = DeviceInfo.sdkVersion;
        stage = 2;
        PersistentDataScreen.create();
        WidgetRegistrar.registerAll();
		
		profile = UiBootstrap.create();
		resources = TouchDispatcher.create();
	    WidgetDispatcher.register(resources);
		RateMyApp.launch();
		PlayerOptions.initInstance();
		NotificationButtons.create();
		SpriteManager.activate(GameLoadingScreen.seedValue);
    }
    
    public final void initEmpty() {
	}
    
    /**
     * onUpdate runs this once, in stage 2, then moves to stage 3. It creates the channels and
     * friend caches the callbacks need, resets time and touch tracking, and loads fonts, including
     * the one onDraw uses for the paused text. The banner is built only when
     * PlayerOptions.notifyOn is set.
     */
    public final void initGame() {
    	initEmpty();
    	
    	TileMap.originX = 50.0f * ConfigValues.uiScale;
    	TileMap.originY = 35.0f * ConfigValues.uiScale;
    	// Scroll starts at half the origin. Example: uiScale 2 gives origin (100, 70) and
    	// scroll (50, 35).
    	TileMap.scrollX = TileMap.originX / 2.0f;
    	TileMap.scrollY = TileMap.originY / 2.0f;
    	
		stateMachine = ChannelList.create(4);
		stateStart = stateMachine.addNew();
		stateAuth = stateMachine.addNew();
		stateAfterFriends = stateMachine.addNew();
		stateSessionClear = stateMachine.addNew();
		stateLoginOk = stateMachine.addNew();
		stateLogoutOk = stateMachine.addNew();
		stateGame = stateMachine.addNew();
    	
    	BuildingQueue.getInstance().update();
    	TimeOffset.instance = TimeOffset.of(0.0);
		TouchTracker.reset();
		
		profile.dispose();

		friendCache = StringObjectMap.create();
		friendCacheAlt = StringObjectMap.create();
		
		SpriteManager.activate(2029422506);
        overlay = Timeline.createById(-1077854161);
        overlay.playIndexReversed(0,true);
        FontLookup.load(-1477756355);
        FontLookup.load(-1468160340);
		SpriteManager.activateAll(UiTable.table);
        NativeLog.log("YOUR_APP_ID", "YOUR_APP_SIGNATURE");
		AnalyticsLog.startSession("YOUR_API_KEY");
		adManager = UpdateScheduler.createStats();
		
		if (PlayerOptions.getInstance().notifyOn) {
			initBanner();
		}
	}
	
	public final void initBanner() {
		// Covers the full width and a third of the height, so height 900 gives 300; the size is 20
		// times uiScale truncated, so uiScale 1.5 gives 30.
		bannerView = FpsGraph.create(0, 0, DeviceInfo.deviceCount, DeviceInfo.sdkVersion / 3, (int) (20.0f * ConfigValues.uiScale), false);
	}
	
    public final void updateBackdrop() {
    	// Integer arithmetic: width 1424 gives (1424 - 400) * 800 / 1024 = 800, and widths under
    	// 400 give a negative value. backdrop, viewport and levelNames must be set, with
    	// levelIndex in range.
    	backdropWidth = (((DeviceInfo.deviceCount - 400) * 800) / 1024);
    	backdrop.setContent(viewport, levelNames[levelIndex], backdropWidth);
    }
    
    public final void drawBackdrop() {
        backdrop.draw(backdropX, backdropY);
        Screen.drawFrame(backdropX, backdropY, backdropWidth, backdrop.getMeasuredHeight());
    }

    /**
     * While paused, only the PAUSED text is drawn, without clearing. Otherwise a pause overlay
     * replaces everything, the background shows when there is no scene, stages 0 and 1 return
     * before CommandCenter.renderAll, and stages 2 and 3 reach it.
     */
    @Override
    public void onDraw() {
    	String text;
    	
        if(FrameTimer.paused) {
        	text = "PAUSED";
            FontLookup.drawString(-1468160340, text, DeviceInfo.deviceCount / 2, DeviceInfo.sdkVersion / 2, 1.0f, 1.0f, 0.0f, 1.0f, 0, -1, 1, 2);
        } else {
            if (currentScene == null) {
            	Renderer.clear(0);
            }
            if(pauseOverlay != null) {
                pauseOverlay.draw();
            } else {
            	if (currentScene == null) {
            		drawBackground(true);
            	}
            	
            	switch (stage) {
            	case 0:
            		drawBackdrop();
            	return;
	                case 1:
	                    hud.tick();
                	return;
	                case 3:
	                    if (currentScene != null) {
	                        currentScene.draw();
	                    }
	                    if (bannerView != null) {
	                        bannerView.tick(FrameTimer.lastDelta);
	                        bannerView.draw();
	                    }
                	break;
	                default:
	                break;
            	}
            	
                CommandCenter.renderAll();
            }
        }
    }
	
    /**
     * Does nothing while paused, and a pause overlay takes the frame's input instead of the game.
     * Otherwise more than 10 pending tasks bring up page 43 unless it is already active, and an
     * empty queue runs sessionEndCallback once. Stages 0 and 1 return early and skip the input and
     * building-queue updates at the end.
     */
    @Override
    public void onUpdate() {
        if(!FrameTimer.paused) {
            if(pauseOverlay != null) {
                pauseOverlay.handleTouch();
            } else {
	            Simulation.getInstance().update((float) FrameTimer.lastDelta);

	            CommandCenter.clear();
	            if(taskQueue != null) {
	                if(taskQueue.getPendingCount() > 10 && hud != null && !hud.isPageActive(43, 0)) {
	                    hud.showPage(43, -1);
	                }
	                if(sessionEndCallback != null && taskQueue.getPendingCount() == 0) {
	                    sessionEndCallback.onFinished();
	                    sessionEndCallback = null;
	                }
	            }
	
	            switch(stage) {
	                case 0:
	                	updateBackdrop();
	                return;
	                case 1:
	                    TimeOffset.instance.addOffset(0.0);
	                    TouchTracker.update();
	                    hud.updateFrame((float) TimeOffset.instance.getBase(), true);
	                return;
	                case 2:
	                    if (PlayerOptions.getState() == 2) {
	                		initGame();
	                        stage = 3;
	                    }
	                break;
	                case 3:
	                    // With no current scene, selectScene builds a swap from null to the
	                    // preload scene, and the copy below makes that swap current in this same
	                    // update.
	                    if (currentScene == null && (adManager != null && adManager.isComplete() || PlayerOptions.getInstance().rankOn)) {
	                        selectScene(PreloadState.create(this), 1);
	                    }
	                    TimeOffset.instance.addOffset(0.0);
	                    TouchTracker.update();
	                    if (pendingScene != currentScene) {
	                        currentScene = pendingScene;
	                    }
	                    if (currentScene != null) {
	                        currentScene.tick();
	                    }
	                break;
	                default:
	                break;
	            }
	            if (ClientState.getInstance() != null) {
	                inputHandler.update();
	            }
	            
	            BuildingQueue.getInstance().update();
            }
        }
    }
	
    /**
     * Saves HUD state when the camp scene is current, clears the task queue, pauses the scene and
     * records FrameTimer.elapsed for onResume's idle check.
     */
    @Override
    public void onPause() {
        if(currentScene instanceof CampGameState && HudScreen.getInstance() != null) {
            HudScreen.getInstance().getState().flush();
        }
        if(taskQueue != null) {
            taskQueue.clearQueue();
        }
        if(currentScene != null) {
            currentScene.onPause();
        }
        if (getInstance().hud != null) {
            getInstance().hud.refreshPages();
        }
        
    	if(SyncedText.useValue) {
    		SyncedText.markChangedClear();
    	}
        lastFrameTime = FrameTimer.elapsed;
    }

    /**
     * Example for the idle check below: pausing at elapsed 100 and resuming at 170 gives 70, which
     * is over 60. A fading switch to the sign-in flow then starts, unless a login is pending or
     * skipNextIdle was set.
     */
    @Override
    public void onResume() {
        if(currentScene != null) {
            currentScene.onResume();
        }
        
        // After a long time in the background, go back through the sign-in flow.
        if(!waitingLogin && !skipNextIdle && FrameTimer.elapsed - lastFrameTime > 60.0) {
            selectScene(SignInFlow.create(), 0);
        }
        skipNextIdle = false;
        
        EventDispatcher.initNative();
    }
    
    /**
     * Starts the login only when the leaderboard is neither supported nor ready, and either
     * sign-in is not disabled or cs forces it. The result reaches handle(CallbackTask) as
     * "GoogleLogin". Returns the started task, or null when nothing started. getResult is read
     * only when the first two checks pass, and must then be non-null.
     */
    public final Task loginIfNeeded(boolean cs) {
        boolean gameCenterLogin = false;
        
        if(!LeaderboardFacade.isSupported() && !LeaderboardFacade.isReady() && (!RequestHandler.instance.getResult().signInDisabled || cs)) {
            gameCenterLogin = true;
        }
        
        if(gameCenterLogin) {
            return LeaderboardFacade.createRequest().wrapWithListener(this, "GoogleLogin").start();
        }
        
        return null;
    }
	
	public final void logout() {
		if(LeaderboardFacade.isSupported()) {
			LeaderboardFacade.shutdown();
			stateMachine.get(stateLogoutOk).dispatch((Stamp) null, (Object) null);
			RequestHandler.instance.getResult().signInDisabled = true;
			RequestHandler.instance.resendRequest((LifecycleListener) null);
		}
	}
	
	/**
	 * The dispatch needs initGame's channels to exist.
	 */
	public final void clearSession() {
		getInstance().session = null;
		getInstance().currentUser = null;
		
		FacebookSession.reset();
		
		stateMachine.get(stateSessionClear).dispatch((Stamp) null, (Object) null);
	}
    
	/**
	 * Chains two requests: the flag request reports to visitScalar, which stores the session, and
	 * the wrapping ActionRequest reports to visitRef. waitingLogin is set first, so onResume does
	 * not redirect to sign-in while the login runs.
	 */
	public final Task startSessionLogin(boolean cs) {
    	waitingLogin = true;
    	return ActionRequest.create(FacebookSession.newFlagRequest(cs).bind((ScalarVisitor) this, (String) null), null).bind((RefVisitor) this, (String) null);
	}
    
    /**
     * Does nothing without a session or while the previous friend request is running, so a second
     * call keeps the earlier mode. With appFriends, a query for friends who use the app goes
     * through FriendListTask, so rows arrive as profiles; otherwise the session's own request is
     * used. Both report to handle(LabelBinding), which reads friendsOnly as set here.
     */
    public final void fetchFriends(boolean appFriends) {
        FriendListTask friendsList;
        
        if(session != null && (friendsRequest == null || !friendsRequest.isRunning())) {
            friendsOnly = appFriends;
            if(appFriends) {
                friendsList = FriendListTask.create(getInstance().session.newSessionRequest("SELECT name,uid FROM user WHERE is_app_user = 1 AND uid IN (SELECT uid2 FROM friend WHERE uid1 = me() )"));
                friendsRequest = friendsList.bindLabel((LabelBindingListener) this, (String) null).start();
            } else {
                friendsRequest = getInstance().session.createRequest().bindLabel((LabelBindingListener) this, (String) null).start();
            }
        }
    }
	
    public final GameScreen init() {
    	initListener();
    	return this;
    }
}
