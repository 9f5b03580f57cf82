/*
 * Base for loading screens driven by a per-frame state machine in tick. It waits for data to load
 * and, when a subclass asks, for an ongoing-battle check. It then runs startAudioLoad, and once
 * SpriterCache.releaseUnused returns true it activates asset lists and polls an UpdateScheduler
 * tracker until it completes or stalls. At the end it calls addRubyStorageItem. On entry it
 * activates fixed resource keys, sets up HUD objects, requests the profile when signed in and
 * picks a random tip; expiry closes the loading pages. init must run before entry, since
 * resetElapsed and tick read the loading view and dispatcher it creates.
 */
package com.teltatra.loading;

import com.teltatra.a.j.t.alliance.DialogPage;
import com.teltatra.ai.behavior.GroupSnapshot;
import com.teltatra.ai.behavior.ItemEntry;
import com.teltatra.ai.behavior.ItemList;
import com.teltatra.ai.behavior.PerkList;
import com.teltatra.ai.behavior.SkillList;
import com.teltatra.app.game.ui.data.PixelTable;
import com.teltatra.anim.tables.HugoLoadingSpriteTable;
import com.teltatra.anim.tables.ScullaLoadingSpriteTable;
import com.teltatra.anim.tables.LoadingSpriteTable;
import com.teltatra.app.assets.ModelIds;
import com.teltatra.app.assets.SoundIds;
import com.teltatra.app.assets.TextureIds;
import com.teltatra.app.state.TimedState;
import com.teltatra.app.util.CommandCenter;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.app.util.ViewCache;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.DualInputState;
import com.teltatra.rfnative.MainActivity;
import com.teltatra.collections.FontLookup;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.Logger;
import com.teltatra.collections.SchedulerStats;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.UpdateScheduler;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.core.tasks.StringMessageF;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.MenuScreen;
import com.teltatra.events.ChannelList;
import com.teltatra.events.Stamp;
import com.teltatra.holders.second.PrimaryAssets;
import com.teltatra.holders.second.PrimarySharedAssets;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.hugo.CheckForOngoingBattleCallback;
import com.teltatra.hugo.CheckForOngoingBattleRequest;
import com.teltatra.online.ProfileRequest;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.spriter.consttable.SecondaryAssets;
import com.teltatra.spriter.consttable.SecondarySharedAssets;
import com.teltatra.a.j.tables.LookupTablePsi;
import com.teltatra.ui.binding.LoadingView;
import com.teltatra.ui.binding.TimeRemainingText;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.hugo.page.Page;
import com.teltatra.a.j.h.spawning.SpawnController;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.FrameAnimation;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.SceneData;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.Unit;

public abstract class GameLoadingScreen extends TimedState implements CheckForOngoingBattleCallback {
   /**
    * Sprite keys activated on entry; isExpired reports the screen done only once all of them are
    * active. Filled by initTables.
    */
   public static int[] resourceKeys;
   public int queueId;
   public ChannelList dispatcher;
   public SchedulerStats tracker;
   /**
    * Also the second entry of resourceKeys and the background image scaled in draw; onExpire
    * deactivates it.
    */
   public static int seedValue;
   /**
    * Indexed by game type in typeName.
    */
   public static String[] typeNames;
   /**
    * When both this and auxScreen are set, isDataLoaded waits on them instead of the persistent
    * data's loaded flag.
    */
   public QuestLoadState childScreen;
   public GridMapScreen auxScreen;
   public String loadingTip;
   public boolean readyToFinish;
   /**
    * Countdown decreased by the smoothed frame delta in tick. A battle check is sent only at zero
    * or below; afterwards it is set to 10 if the call returned true, or 0 if false so the next
    * frame tries again.
    */
   public double underAttackTimer = 0.0;
   public boolean underAttackChecked = false;
   /**
    * Placeholder fraction that rises 0.001 per frame while no tracker exists, capped at 0.5, and
    * forms the base of the shown percentage.
    */
   public float displayProgress = 0.0F;
   public float lastProgress = 0.0F;
   /**
    * Consecutive frames in which tracker satisfaction did not change; above 600 tick abandons
    * waiting.
    */
   public int stallFrames = 0;
   /**
    * These flags are set once each and never cleared here, so the steps in tick advance in order.
    */
   public boolean dataLoaded = false;
   public boolean gameObjectsCreated = false;
   public LoadingView loadingView = null;
   /**
    * Quit prompt page, built on the first Back release with no visible page and reused afterwards.
    */
   public Page loadingButton = null;

   /**
    * Must run before registerHashes, isExpired, typeName or draw, which all read these tables.
    */
   public static void initTables() {
      seedValue = -1328408474;
      typeNames = new String[] {
         "TYPE_Normal", "TYPE_Coop", "TYPE_Challenge", "TYPE_ViewOnly", "TYPE_Replay",
         "TYPE_SinglePlayer", "TYPE_Revenge", "TYPE_ChallengeReplay"};
      resourceKeys = new int[] {
         -856717926, seedValue, 812714667, -1595127151, -1225920269, 1532423741, 546318923,
         -1343561370, 1586302659, 178586075, -169155171, 1929347881, 1935353225, 1674484536, -645754449,
         -528659806, -807320553, -321660371, 231369006,
         721566783, -1075669026, -604153224, -1445134387
      };
   }

   public static void registerHashes() {
      // Activates every key on each entry; isExpired later polls SpriteManager.isActive for the
      // same keys.
      for (int i = 0; i < resourceKeys.length; i++) {
         SpriteManager.activate(resourceKeys[i]);
      }

      FontLookup.preload(-1477756355);
      FontLookup.preload(-1468160340);
   }

   public static String typeName(int type) {
      // -1 maps to "TYPE_None"; 0 to 7 index typeNames, e.g. 2 gives "TYPE_Challenge".
      return type == -1 ? "TYPE_None" : typeNames[type];
   }

   @Override
   public void resetElapsed() {
      super.resetElapsed();
      registerHashes();
      // The menu screen is created once and reused, while a new HudScreen bridge is built on it on
      // every entry.
      if (GameScreen.getInstance().audio == null) {
         GameScreen.getInstance().audio = MenuScreen.create();
      }

      GameScreen.getInstance().bridge = HudScreen.create(GameScreen.getInstance().audio);
      // Page 45 is the loading page that onExpire closes; a profile request is sent only when
      // signed in and no profile is loaded yet.
      if (GameScreen.taskQueue != null && GameScreen.taskQueue.isSignedIn()) {
         GameScreen.getInstance().hud.showPage(45, -1);
         if (PersistentDataScreen.getInstance().profile == null) {
            ProfileRequest.createRequest(1, 0, 0).withQueue(GameScreen.taskQueue).withCallback(PersistentDataScreen.getInstance(), null).start();
         }
      }

      // The tips table stays null until data fills it; then there is no tip.
      if (LookupTablePsi.values != null) {
         // nextScaled over the table length picks the tip index; with no table, loadingTip keeps
         // whatever it held before.
         int index = LaggedFibonacciRandom.nextScaled(LookupTablePsi.values.length);
         this.loadingTip = StringTableAccess.lookupString(LookupTablePsi.values[index]);
      }
      this.loadingView.setLoadingMessage(this.loadingTip);
      this.loadingView.setLoadingProgress(0);
      if (GameScreen.getInstance().hud != null) {
         Page page = GameScreen.getInstance().hud.getPageById(45);
         if (page != null && page.pageContent != null) {
            Widget labelWidget = page.pageContent.findChild("LoadingMessage");
            if (labelWidget != null) {
               // Turns on all three states of the LoadingMessage label, which tick later refreshes
               // through updateExpressions.
               labelWidget.setStates(true, true, true);
            }
         }
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      // readyToFinish gates both the normal finish and the stall exit in tick, so loading cannot
      // complete before onStart.
      this.readyToFinish = true;
   }

   @Override
   public boolean isExpired() {
      // The timed base expiry wins; otherwise a single inactive resource key keeps the screen
      // running.
      if (super.isExpired()) {
         return true;
      } else {
         for (int i = 0; i < resourceKeys.length; i++) {
            if (!SpriteManager.isActive(resourceKeys[i])) {
               return false;
            }
         }

         return true;
      }
   }

   @Override
   public void onExpire() {
      PageStackManager stack = GameScreen.getInstance().hud;
      // Closes the loading page, releases seedValue and the PixelTable sprites, and closes page
      // 40, which onSuccess shows while a battle is ongoing, if it is still active.
      stack.closeStackPage(stack.getPageById(45).pageId);
      SpriteManager.deactivate(seedValue);
      SpriteManager.deactivateAll(PixelTable.table);
      if (stack.isPageActive(40, 0)) {
         stack.closeStackPage(stack.getPageById(40));
      }
   }

   /**
    * Tells tick whether to wait for the ongoing-battle check; returning false marks the check done
    * on the first tick.
    */
   public abstract boolean isUnderAttackCheckNeeded();

   public int getFaction() {
      BattleScene stage = HudScreen.getInstance().getState();
      // Falls back to 0 when the HUD has no state, so loadAssetLists then picks the faction-0
      // tables.
      return stage != null ? stage.viewMode : 0;
   }

   public void startAudioLoad() {
      // Syncs the HUD clock with the server time offset, then attaches sounds only if a sound
      // system exists. tick calls this once data and the battle check are done.
      HudScreen.getInstance().getState().setClockTime((float)TimeOffset.instance.getTime());
      SpawnController manager = HudScreen.getInstance().getMenu().soundSystem;
      if (manager != null) {
         Logger.logInfo("Starting audio load", null);
         manager.attachSounds();
         Logger.logInfo("Audio load complete", null);
      }
   }

   public void addRubyStorageItem() {
      // Builds a hidden, unlocked unit class that stores up to Integer.MAX_VALUE of resource 21
      // and cannot be built from the build menu.
      HudScreen.getInstance().getState().loadAttackInfo();
      StaticUnitClass unitClass = StaticUnitClass.createClass();
      unitClass.id = -2147483646;
      unitClass.label = "Unlimited Ruby Storage";
      unitClass.storageCapacities = new int[] {Integer.MAX_VALUE};
      unitClass.storageResources = new int[] {21};
      unitClass.isInvisibleUnit = true;
      unitClass.isUnlocked = true;
      unitClass.isBuildableFromBuildMenu = false;
      SceneData resources = PersistentDataScreen.getInstance().data;
      // One slot longer than the saved item definitions, so the class can take the last slot.
      ItemDefinition[] items = new ItemDefinition[resources.sprites.length + 1];

      int i;
      for (i = 0; i < resources.sprites.length; i++) {
         items[i] = resources.sprites[i];
      }

      // After the loop i equals sprites.length, e.g. 3 sprites puts the class at index 3.
      items[i] = unitClass;
      this.stallFrames = 0;
      PersistentDataScreen.getInstance().markLoaded();
      // Sends on the channel reserved in setupResources once loading has ended; tick reaches this
      // only from the finish or the stall branch.
      this.dispatcher.get(this.queueId).send((Stamp) null, (Object) null);
   }

   public boolean isDataLoaded() {
      // Without both sub-screens, readiness is the persistent data's loaded flag; with both, each
      // must be finished and the child must also report all complete.
      return this.childScreen == null || this.auxScreen == null ? PersistentDataScreen.getInstance().isLoaded() : this.childScreen.isFinished() && this.auxScreen.isFinished()
         && this.childScreen.isAllComplete();
   }

   public final GameLoadingScreen init() {
      this.asSelf();
      this.setupResources();
      return this;
   }

   public final void setupResources() {
      // Four-slot channel list; queueId is the channel addRubyStorageItem sends on.
      this.dispatcher = ChannelList.create(4);
      this.queueId = this.dispatcher.addNew();
      BuildingQueue.getInstance().clearAll();
      // Clears the building queue and restarts the gameplay frame counter at zero for each load.
      GameplayScene.frameCount = 0;
      this.loadingView = ViewCache.getCached("LoadingScreen");
   }

   public final void loadAssetLists() {
      FontLookup.preload(-1477756355);
      FontLookup.preload(-1468160340);
      // BaseLoadState picks its tables by posX 0, 1 or 2. Any other posX gets only the fonts and
      // LoadingSpriteTable.
      if (this instanceof BaseLoadState) {
         BaseLoadState questScreen = (BaseLoadState) this;
         switch (questScreen.posX) {
            case 0:
               SpriteManager.activateAll(TextureIds.ids);
               SpriteManager.activateAll(PrimarySharedAssets.table);
               break;
            case 1:
               SpriteManager.activateAll(SoundIds.ids);
               SpriteManager.activateAll(SecondarySharedAssets.values);
               break;
            case 2:
               SpriteManager.activateAll(ModelIds.ids);
               SpriteManager.activateAll(PrimarySharedAssets.table);
         }
      } else {
         // Screens of other types pick tables by faction: 0 takes the primary and Hugo tables, any
         // other value the secondary and Sculla ones.
         if (this.getFaction() == 0) {
            SpriteManager.activateAll(PrimaryAssets.table);
            SpriteManager.activateAll(PrimarySharedAssets.table);
            SpriteManager.activateAll(HugoLoadingSpriteTable.values);
         } else {
            SpriteManager.activateAll(SecondaryAssets.values);
            SpriteManager.activateAll(SecondarySharedAssets.values);
            SpriteManager.activateAll(ScullaLoadingSpriteTable.values);
         }
      }

      SpriteManager.activateAll(LoadingSpriteTable.values);

      GroupSnapshot config;
      // Slot configuration comes from the building queue's requirements while that queue is
      // loading, otherwise from the shared gameplay state.
      if (BuildingQueue.getInstance().isLoading()) {
         config = BuildingQueue.getInstance().buildRequirements();
      } else {
         config = GameplayScene.sharedState;
      }

      // Hero, unit, spell and perk sprites are loaded only when the attack type is non-zero.
      if (HudScreen.getInstance().getState().attackType != 0) {
         SkillList slots = config.unitSlots;
         this.addIconAssets(config.heroSlots);
         this.addIconAssets(config.unitSlots);
         ItemList items = config.spellSlots;

         for (int i = 0; i < items.size(); i++) {
            ItemEntry slot = items.get(i);
            // Only level-0 spell items are cast to FrameAnimation. For each index of secondFrames,
            // the unit at the same index of firstFrames is loaded, so firstFrames must be at least
            // as long.
            if (slot.item.level == 0) {
               FrameAnimation spellData = (FrameAnimation)slot.item;

               for (int j = 0; j < spellData.secondFrames.length; j++) {
                  Unit unitData = (Unit) PersistentDataScreen.getInstance().getSaveState().getUnit(spellData.firstFrames[j]);
                  this.addAssetIds(unitData);
               }
            }
         }

         PerkList perks = config.upgradeSlots;

         for (int ix = 0; ix < perks.size(); ix++) {
            ResourceRecord rsc = perks.get(ix).perk;
            // Each non-zero perk field names a sprite to load; zero fields are skipped.
            if (rsc.power != 0) {
               SpriterCache.loadSpriter(rsc.power);
            }

            if (rsc.luck != 0) {
               SpriterCache.loadSpriter(rsc.luck);
            }

            if (rsc.armor != 0) {
               SpriterCache.loadSpriter(rsc.armor);
            }
         }
      }
   }

   public final void addIconAssets(SkillList slots) {
      for (int i = 0; i < slots.size(); i++) {
         this.addAssetIds(slots.get(i).skill);
      }
   }

   @Override
   public void onFailure(StringMessageF message) {
      // With no HUD nothing is shown. underAttackChecked stays false either way, so tick sends
      // another check once the timer runs out.
      if (GameScreen.getInstance().hud != null) {
         GameScreen.getInstance().hud.addPageToStack(
            StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(-383018363),
            StringTableAccess.lookupString(-1992697089), QuitToFrontendCommand.getCommandName(), null, null, true,
            0, false, null
         );
      }
   }

   @Override
   public void onSuccess(int remaining) {
      // A positive remaining time means a battle is ongoing. Page 40 is shown, and the
      // UnderAttackData resolver, created once and then reused, gets the deadline totalTime +
      // remaining, e.g. 100 + 30 gives 130.
      if (remaining > 0) {
         if (!GameScreen.getInstance().hud.isPageActive(40, 0)) {
            GameScreen.getInstance().hud.showPage(40, -1);
         }

         TimeRemainingText dataSource;
         if (!StyleRegistry.hasResolver("UnderAttackData")) {
            dataSource = TimeRemainingText.of(FrameTimer.totalTime + remaining);
            StyleRegistry.putResolver("UnderAttackData", dataSource);
         } else {
            dataSource = (TimeRemainingText)StyleRegistry.findResolver("UnderAttackData");
         }

         dataSource.timeRemaining = FrameTimer.totalTime + remaining;
      } else if (GameScreen.getInstance().hud != null) {
         PageStackManager stack = GameScreen.getInstance().hud;
         // With no time left, a showing page 40 is closed and a fresh FactionLoadState replaces
         // this screen; otherwise the check simply counts as done.
         if (stack.isPageActive(40, 0)) {
            stack.closeStackPage(stack.getPageById(40));
            GameScreen.getInstance().selectScene(FactionLoadState.create(-1), 0);
         } else {
            Logger.logInfo("checkedUnderAttack = true", null);
            this.underAttackChecked = true;
         }
      }
   }

   public final void addAssetIds(Unit item) {
      // The view mode picks the sprite fields: non-zero uses moveSpeed, attackPower and accuracy,
      // zero uses morale, defense and critChance. The third field of each set is skipped when
      // zero.
      if (HudScreen.getInstance().getState().viewMode != 0) {
         SpriterCache.loadSpriter(item.moveSpeed);
         SpriterCache.loadSpriter(item.attackPower);
         if (item.accuracy != 0) {
            SpriterCache.loadSpriter(item.accuracy);
         }
      } else {
         SpriterCache.loadSpriter(item.morale);
         SpriterCache.loadSpriter(item.defense);
         if (item.critChance != 0) {
            SpriterCache.loadSpriter(item.critChance);
         }
      }
   }

   @Override
   public void draw() {
      Renderer.clear(0);
      // Scales the seedValue image from DeviceInfo.deviceCount and sdkVersion and draws it
      // anchored at its centre at half of those values; the literal equals seedValue.
      float scale = NinePatchRenderer.computeScale(seedValue, DeviceInfo.deviceCount, DeviceInfo.sdkVersion);
      NinePatchRenderer.drawTransformed(-1328408474, DeviceInfo.deviceCount / 2, DeviceInfo.sdkVersion / 2, 0.5F, 0.5F, false, 0.0F, 1.0F, scale, scale);
      GameScreen.getInstance().hud.tick();
   }

   @Override
   public void tick() {
      GameScreen.getInstance().hud.updateFrame(0.0F, true);
      if (!this.dataLoaded && this.isDataLoaded()) {
         Logger.logInfo("dataLoaded = true", null);
         this.dataLoaded = true;
      }

      if (!this.underAttackChecked) {
         if (this.isUnderAttackCheckNeeded()) {
            this.underAttackTimer -= (double) FrameTimer.smoothedDelta;
            // Checks are sent only while signed in; otherwise the timer keeps falling and the
            // check waits.
            if (GameScreen.taskQueue != null && GameScreen.taskQueue.isSignedIn() && this.underAttackTimer <= 0.0) {
               if (!CheckForOngoingBattleRequest.checkOngoingBattle(this)) {
                  this.underAttackTimer = 0.0;
               } else {
                  this.underAttackTimer = 10.0;
               }
            }
         } else {
            this.underAttackChecked = true;
            Logger.logInfo("checkedUnderAttack = true", null);
         }
      }

      // Runs once: starts audio and clears the tracker so the next block can create it after
      // releaseUnused.
      if (this.dataLoaded && this.underAttackChecked && !this.gameObjectsCreated) {
         this.startAudioLoad();
         this.tracker = null;
         Logger.logInfo("createdGameObjects = true", null);
         this.gameObjectsCreated = true;
      }

      // Until releaseUnused returns true, this test repeats every frame and no asset lists are
      // activated.
      if (this.gameObjectsCreated && SpriterCache.releaseUnused() && this.tracker == null) {
         this.loadAssetLists();
         Logger.logInfo("Creating Tracker", null);
         this.tracker = UpdateScheduler.createStats();
      }

      if (this.tracker == null) {
         // e.g. 300 frames without a tracker gives 0.3; the value then stays at 0.5.
         this.displayProgress = MathUtil.clamp(this.displayProgress + 0.001F, 0.0F, 0.5F);
      }

      // Normal finish needs the tracker complete plus data, battle check and onStart all done; the
      // view jumps to 100.
      if (this.tracker != null && this.tracker.isComplete() && this.dataLoaded && this.underAttackChecked && this.readyToFinish) {
         Logger.logInfo("Tracker done", null);
         this.addRubyStorageItem();
         this.tracker = null;
         this.loadingView.setLoadingProgress(100);
      } else {
         int progress;
         if (this.tracker != null) {
            // Exact float equality counts as a stall frame; any change resets the count.
            if (this.tracker.getSatisfaction() == this.lastProgress) {
               this.stallFrames++;
            } else {
               this.stallFrames = 0;
            }

            this.lastProgress = this.tracker.getSatisfaction();
            // Progress unchanged for 600 frames: stop waiting and enter the game.
            if (this.stallFrames > 600 && this.readyToFinish) {
               Logger.logError("Loading has stalled. Enter the game and live with the pop in of assets", null);
               this.addRubyStorageItem();
               this.tracker = null;
               this.loadingView.setLoadingProgress(100);
               return;
            }

            // Debug line with the raw satisfaction, queued through CommandCenter each frame.
            CommandCenter.enqueue("DC", StringUtils.concat("Progress: ", StringUtil.formatFloat(this.tracker.getSatisfaction())), 0xFFFFFF, true);
            // Satisfaction fills the part above the placeholder: with displayProgress 0.5 and
            // satisfaction 0.4, 0.5 + 0.5 * 0.4 = 0.7, shown as 70.
            progress = (int) ((this.displayProgress + (1.0F - this.displayProgress) * this.tracker.getSatisfaction()) * 100.0F);
         } else {
            progress = (int)(this.displayProgress * 100.0F);
         }

         this.loadingView.setLoadingProgress(progress);
         Page page = GameScreen.getInstance().hud.getPageById(45);
         if (page != null && page.pageContent != null) {
            Widget labelWidget = page.pageContent.findChild("LoadingMessage");
            if (labelWidget != null) {
               labelWidget.updateExpressions();
            }
         }

         // Releasing the Back key re-registers the top visible page. With none visible, it shows the
         // quit prompt, which is built once and reused.
         if (DualInputState.wasReleased(MainActivity.KEY_BACK)) {
            Page page2 = GameScreen.getInstance().hud.findVisibleTopPage();
            if (page2 != null) {
               page2.register();
            } else if (page2 == null) {
               if (this.loadingButton == null) {
                  this.loadingButton = PageStackManager.createInfoPage(
                     StringTableAccess.lookupString(-295356290), StringTableAccess.lookupString(852729866),
                     StringTableAccess.lookupString(-745881125), QuitToFrontendCommand.getCommandName(),
                     StringTableAccess.lookupString(-1240908358), null, true, false, null
                  );
               }

               // Pushed only if not already on stack 0, so repeated Back presses add no copies;
               // actionShown is reset on each push.
               if (!GameScreen.getInstance().hud.getStack(0).containsChild(this.loadingButton, true)) {
                  GameScreen.getInstance().hud.getStack(0).pushChild(this.loadingButton);
                  ((DialogPage) this.loadingButton).actionShown = false;
               }
            }
         }
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      // Pause and resume are forwarded to the child screen when one is set.
      if (this.childScreen != null) {
         this.childScreen.onPause();
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      if (this.childScreen != null) {
         this.childScreen.onResume();
      }
   }
}
