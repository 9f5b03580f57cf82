package com.teltatra.a.j.h.a.battle;

import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.a.j.c.commands.CollectResourceAction;
import com.teltatra.a.j.c.commands.CreateBuildingAction;
import com.teltatra.a.j.c.commands.MoveBuildingAction;
import com.teltatra.a.j.c.commands.StartBuildCommand;
import com.teltatra.a.j.t.alliance.CoopPage;
import com.teltatra.a.j.t.command.troop.DonateClanTroop;
import com.teltatra.app.game.ui.factory.WidgetFactory;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.bonusstreak.PirateShipEvaluator;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.a.view.unit.CameraFollower;
import com.teltatra.ai.behavior.BombShot;
import com.teltatra.ai.behavior.SkillList;
import com.teltatra.collections.StaticUnitList;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.IntSlotMap;
import com.teltatra.collections.RecordList;
import com.teltatra.collections.RouteSpriteList;
import com.teltatra.engine.BoardScreen;
import com.teltatra.engine.Camera;
import com.teltatra.engine.SceneElement;
import com.teltatra.engine.SceneController;
import com.teltatra.engine.TileMap;
import com.teltatra.engine.Vec2;
import com.teltatra.engine.Vec22;
import com.teltatra.engine.VillageScreen;
import com.teltatra.events.Dispatcher;
import com.teltatra.events.Listener;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.events.Timeline;
import com.teltatra.game.client.world.scene.request.match.opponent.VillageSnapshot;
import com.teltatra.battle.unit.command.BattleOverCommand;
import com.teltatra.hugo.BattleUsage;
import com.teltatra.hugo.DamageReportFeedback;
import com.teltatra.hugo.HugoBattleLog;
import com.teltatra.hugo.BattleCompleteRequest;
import com.teltatra.core.tasks.Task;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.model.PackageFilter;
import com.teltatra.refcount.ReferenceCounter;
import com.teltatra.replay.SaveReplayAction;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.scene.Registry;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.unit.ItemCountList;
import com.teltatra.hugo.TroopDonation;
import com.teltatra.hugo.page.Page;
import com.teltatra.layout.StyleSet;
import com.teltatra.math.Vector3;
import com.teltatra.motion.Frame;
import com.teltatra.motion.Simulation;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.panel.ProductionSlot;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.Mover;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.TimedAction;
import com.teltatra.unit.Unit;
import com.teltatra.unit.PlacedUnit;

/**
 * Controller layer of the HudScreen: which base is shown and why (home, attack, view, replay),
 * the battle phase, building placement, deploy selection and the troop queues of the co-op page.
 *
 * attackMode: 0 own base, 1 and 2 attack (by level), 3 view a base, 4 and 7 replay, -1 none yet.
 * Phase: 1 village, 2 placing a building, 3 building selected, 4 battle running, 5 scouting,
 * 6 battle settled, 7 replay running.
 */
public class BattleScene extends SceneController implements Listener
{
    /** Troop usage of the battle being started, cached by MatchHandler. */
    public static BattleUsage cachedLog;
    /** Result of the last replay request; null while none is pending. */
    public static Object pendingResult;

    public static BattleScene create(HudScreen owner)
    {
        return new BattleScene().init(owner);
    }

    public static void resetStatics()
    {
        cachedLog = null;
        pendingResult = null;
    }

    public final BattleScene init(HudScreen owner)
    {
        super.setup(owner);
        this.name = "BattleScene";
        return this;
    }

    /** Faction whose assets the shown base uses. */
    public int viewMode = 0;
    /** 0 while at home, 1 while the shown base is not the player's own. */
    public int attackType = 0;
    public int attackMode = -1;
    /** Non-zero: LoadEnemyBase only checks the attack cost against primaryGrind and spends nothing. */
    public int targetMode = 0;
    public int phase = 1;
    public int slot = -1;
    public VillageSnapshot opponent;
    public VillageSnapshot pendingMatch;
    public BattleUsage logEntry;
    public int battleId = -1;
    public int logId = -1;
    public float speedMultiplier = 1.0f;
    public boolean isScouting = false;
    public int spellsCast = 0;
    public ProductionSlot selectedTarget;
    public PlayerSettings playerSettings = PlayerSettings.create();
    /** Troops queued for the co-op page, by donation slot; -1 holds the player's own troops. */
    public TroopQueues queuedTroops = TroopQueues.create();
    /** Troops donated by other players, by donor. */
    public TroopQueues donatedTroops = TroopQueues.create();
    /** Troop class ids donated to the player's co-op battle, by donor id. */
    public IntSlotMap troopQueues = IntSlotMap.create();
    /** Position of the building being placed or moved before the move. */
    public int anchorX;
    public int anchorY;
    public ItemDefinition placing;
    /** The building under the single touch that is down, null when none. */
    public PlacedUnit touched;
    /** Deploy selection: 0 troop, 1 spell, 2 hero, 3 embassy troops, -1 none. */
    public int deployKind = -1;
    public int deployIndex = -1;
    public boolean wallRowMode = false;
    public double clockTime;
    /** Game speed: 0 holds the panel timers (embassy, production) still. */
    public float speed = 1.0f;
    /** 0 while the agents run; read by the gameplay scene each frame. */
    public int pauseLevel = 0;
    /** Modal shown over the board, -1 when none: tutorial pointers draw only then. */
    public int modalState = -1;
    /** Timers of the shown base (the pirate ship's re-evaluation among them), run by update. */
    public Timeline timers = Timeline.create();
    /** Seconds left of the running attack; counts down while the battle phase (4) runs. */
    public float attackTime;
    /** How long an attack runs, in seconds: the tree holds no length, so this is a plain value. */
    public static final int ATTACK_SECONDS = 180;
    /** Event id under which the scene listens to the player's troop-level channel. */
    public Stamp defaultEvent = Stamp.create();
    /** Building completions wait while this is non-zero (CompleteBuilding). */
    public int pendingCount = 0;
    /** Animation of the catapult that CatapultUnit plays when its attack starts. */
    public com.teltatra.animation.Timeline catapultAnimation;
    /** The player's troops that fit the room of the donation page last filled. */
    public RouteSpriteList availableTroops = RouteSpriteList.create();

    /**
     * Fires the timers that are due by the shared clock and counts the attack time down while the
     * battle runs; infiniteBattleTime holds it.
     */
    @Override
    public void update(float dt)
    {
        this.timers.advance(getElapsedTime());
        DamageReportFeedback.updateFade(dt);
        if (this.phase == 4 && !PlayerOptions.getInstance().infiniteBattleTime)
        {
            this.attackTime = Math.max(0.0f, this.attackTime - dt);
        }
    }

    /**
     * Runs at once the timers that update would fire next.
     */
    public final void flush()
    {
        this.timers.advance(getElapsedTime());
    }

    public final float getAttackTime()
    {
        return this.attackTime;
    }

    public final void setAttackTime(float seconds)
    {
        this.attackTime = seconds;
    }

    /**
     * Takes the troop usage that MatchHandler cached for the battle being loaded.
     */
    public final void loadAttackInfo()
    {
        this.logEntry = cachedLog;
    }

    /**
     * The page stack, under the name the panels read it.
     */
    public final PageStackManager getMainMenu()
    {
        return getHud();
    }

    /**
     * A troop may stand on the tile when it is on the map, no blocking tile flag (1, 4 or 8) is
     * set on it and the body does not stand on it.
     */
    public final boolean canPlaceTroop(PlacedUnit body, int x, int y)
    {
        TileMap map = getScreen().getMenu().pathing;
        return map.inBounds(x, y) && (map.getTile(x, y).getFlags() & 13) == 0 && map.getTile(x, y).getItems().indexOf(body, 0) == -1;
    }

    /**
     * Tiles off the map block every mover.
     */
    public final boolean isBlocked(Mover mover, int x, int y)
    {
        return !getScreen().getMenu().pathing.inBounds(x, y);
    }

    /**
     * Drags the board camera so the tile comes to the middle of the screen.
     */
    public final void focusAt(int x, int y)
    {
        Camera camera = getSecondaryLayer().camera;
        float targetX = (DeviceInfo.deviceCount >> 1) - SceneElement.toWorldX(camera.zoom, x, y);
        float targetY = (DeviceInfo.sdkVersion >> 1) - SceneElement.toWorldY(camera.zoom, x, y);
        if (camera instanceof CameraFollower)
        {
            ((CameraFollower) camera).setDragTarget(targetX, targetY);
        }
        else
        {
            camera.setX(targetX);
            camera.setY(targetY);
        }
    }

    /**
     * Spawns effect effectId at the screen point, following slot slotId.
     */
    public final void spawnEffect(int effectId, int slotId, float x, float y)
    {
        Frame effect = GameScreen.graphics.spawnEffect(effectId, (Object) null);
        effect.offset = Vector3.of(x, y, 0.0f).toVector();
        effect.attach(slotId, this);
        Simulation.getInstance().add(effect);
    }

    /**
     * No builder is free: tells how long until the first busy building is done. command is the
     * build command that the player retries then.
     */
    public final void showTimeLeftDialog(String command)
    {
        StaticUnitList busy = getScreen().getMenu().getSelectedUnits();
        double left = -1.0;
        for (int i = 0; i < busy.getSize(); i++)
        {
            StaticUnit unit = busy.get(i);
            double t = unit.cooldownStart + unit.getDef().upgradeTimeInSeconds - TimeOffset.instance.getTime();
            if (left < 0.0 || t < left)
            {
                left = t;
            }
        }
        getHud().showWarning(getHud().formatTime(Math.max(left, 0.0)));
    }

    /**
     * Fills availableTroops with the player's troops (bombs aside) whose housing fits room, for
     * the donation page, and its list "AvailableTroops" with one button per kind and how many;
     * for an alliance's request (no troop named) the button donates one of that kind to it.
     */
    public final void fillAvailableTroops(String troop, int slot, int room, Page page, boolean coop, int requestId, boolean quantities)
    {
        this.availableTroops = RouteSpriteList.create();
        RouteSpriteList units = getScreen().getMenu().groundUnits;
        for (int i = 0; i < units.getSize(); i++)
        {
            RouteSprite sprite = units.get(i);
            if (!(sprite instanceof BombShot) && ((Unit) sprite.parent).getUpgradeCount() <= room)
            {
                this.availableTroops.add(sprite);
            }
        }
        StyleSet rows = StyleSetCacheLoader.getStyleSetCached("AvailableTroops", true);
        rows.suspend();
        for (int i = 0; i < this.availableTroops.getSize(); i++)
        {
            Unit kind = (Unit) this.availableTroops.get(i).parent;
            int count = 0;
            boolean listed = false;
            for (int j = 0; j < this.availableTroops.getSize(); j++)
            {
                count += this.availableTroops.get(j).parent == kind ? 1 : 0;
                listed |= j < i && this.availableTroops.get(j).parent == kind;
            }
            if (!listed)
            {
                rows.addRule(ViewFactory.create(WidgetFactory.createWidget(kind, count, this.viewMode,
                        troop == null ? DonateClanTroop.buildCommand(kind.id, slot, requestId) : "", false, page)));
            }
        }
        rows.resume(0);
    }

    /**
     * Sends the troops queued for the slot (keyed by the receiving player's id) as one donation
     * record; handler takes the reply under the label "SendCoopTroops".
     */
    public final void sendCoopTroops(int slot, com.teltatra.core.tasks.MessageHandler handler)
    {
        RouteSpriteList queue = this.queuedTroops.get(slot);
        int[] ids = new int[queue.getSize()];
        for (int i = 0; i < ids.length; i++)
        {
            ids[i] = ((Unit) queue.get(i).parent).id;
        }
        TroopDonation donation = TroopDonation.create();
        donation.donateTo = slot;
        donation.donateFromName = GameScreen.getInstance().pendingText;
        donation.donateTime = (int) TimeOffset.instance.getTime();
        donation.donationList = ids;
        RecordList items = RecordList.create();
        items.add(donation);
        GameScreen.taskQueue.enqueue(GameScreen.taskQueue.submitAdd(items).wrapWithListener(handler, "SendCoopTroops"));
    }

    @Override
    public boolean accept(Message message)
    {
        return message.source == this.defaultEvent;
    }

    @Override
    public void deliver(Message message)
    {
    }

    @Override
    public void onAttach(Dispatcher dispatcher, Stamp stamp)
    {
    }

    @Override
    public void onDetach(Dispatcher dispatcher, Stamp stamp)
    {
    }

    /**
     * The attack mode, under the name the gameplay scene reads it.
     */
    public final int getMode()
    {
        return this.attackMode;
    }

    public final HudScreen getScreen()
    {
        return (HudScreen) this.getEngine();
    }

    public final VillageScreen getPanel()
    {
        return getScreen().getPanel();
    }

    /**
     * The village layer, which spawns and places the agents of the shown base.
     */
    public final VillageScreen getBattleData()
    {
        return getPanel();
    }

    public final BoardScreen getWorld()
    {
        return getScreen().getOptions();
    }

    public final BoardScreen getOptions()
    {
        return getWorld();
    }

    public final PageStackManager getHud()
    {
        return GameScreen.getInstance().hud;
    }

    /**
     * The first selected unit, or null when nothing is selected.
     */
    public final PlacedUnit getSelected()
    {
        return getWorld().selection.getSize() > 0 ? getWorld().selection.get(0) : null;
    }

    public final void selectBuilding(StaticUnit building)
    {
        getWorld().clearSelection();
        getScreen().getMenu().addSelection(building);
    }

    public final int getState()
    {
        return this.phase;
    }

    public final int getPhase()
    {
        return getState();
    }

    /**
     * resetSelection clears the selection as the phase changes.
     */
    public final void setPhase(int phase, boolean resetSelection)
    {
        if (this.phase == 7 && phase == 6)
        {
            finishReplay();
        }
        this.phase = phase;
        if (resetSelection)
        {
            getWorld().clearSelection();
        }
    }

    public final void update(int phase, boolean resetSelection)
    {
        setPhase(phase, resetSelection);
    }

    public final void setState(int phase, boolean resetSelection)
    {
        setPhase(phase, resetSelection);
    }

    public final boolean isVillage()
    {
        return this.attackType == 0;
    }

    /**
     * A replay deploys the battle's recorded troops, which are not the player's to spend.
     */
    public final boolean isDeploying()
    {
        return this.phase == 7;
    }

    /**
     * Starts showing a base: mode 0 is the player's own base, every other mode a foreign one.
     */
    public final void startAttack(int mode, VillageSnapshot target, int slot)
    {
        this.attackMode = mode;
        this.attackType = mode == 0 ? 0 : 1;
        this.opponent = target;
        this.pendingMatch = null;
        this.slot = slot;
        this.isScouting = false;
        this.spellsCast = 0;
        this.deployKind = -1;
        this.deployIndex = -1;
        this.logEntry = cachedLog;
        this.attackTime = ATTACK_SECONDS;
        setPhase(mode == 0 ? 1 : 5, false);
    }

    /**
     * Starts a replay; the replay of a challenge uses mode 7, any other mode 4.
     */
    public final void startMatch(int index, boolean challenge)
    {
        startAttack(challenge ? 7 : 4, null, index);
        setPhase(7, false);
    }

    /**
     * Hands the started scene to the page stack, which shows the HUD for the attack mode.
     */
    public final void startBattle()
    {
        if (getHud() != null)
        {
            getHud().onBattleStarted(this);
        }
    }

    /**
     * Called by HudScreen.destroy before its teardown: the page stack drops the pages that
     * startBattle had it build for this scene.
     */
    public final void registerListener()
    {
        if (getHud() != null)
        {
            getHud().onBattleEnded(this);
        }
    }

    public final void endBattle()
    {
        setPhase(6, false);
    }

    /**
     * The attack is over (phase 4 settles): works out the result from the board, the buildings'
     * health (ReferenceCounter) and the loot the shown base offers (its resource counters), shows
     * it on the AttackComplete page and sends it: the event log and usage (SaveReplayAction), then
     * the result (BattleCompleteRequest) that the server applies to both players.
     */
    public final void finishBattle()
    {
        // Recorded in the event log, so that its replay ends where the battle ended.
        BuildingQueue.getInstance().handleCommand(BattleOverCommand.create());
        int[] damage = ReferenceCounter.create().collectReferencedIds();
        int destroyed = 0;
        for (int i = 1; i < damage.length; i += 2)
        {
            if (damage[i] <= 0)
            {
                destroyed++;
            }
        }
        int percent = damage.length == 0 ? 0 : destroyed * 100 / (damage.length / 2);
        boolean townHall = false;
        PlacedUnitList agents = getScreen().getMenu().worldAgents;
        for (int i = 0; i < agents.getSize(); i++)
        {
            townHall |= agents.get(i).parent instanceof ItemCountList && agents.get(i).getFacing() <= 0;
        }
        int stars = (percent >= 50 ? 1 : 0) + (townHall ? 1 : 0) + (percent == 100 ? 1 : 0);
        for (int i = 1; i <= stars; i++)
        {
            PageStackManager.popAttackHudStar(i);
        }
        Registry save = PersistentDataScreen.getInstance().getSaveState();
        int gold = getScreen().getMenu().eventContext.getEntryValue(save.findSlotById(0).id) * percent / 100;
        int wax = getScreen().getMenu().eventContext.getEntryValue(save.findSlotById(1).id) * percent / 100;
        PackageFilter result = getHud().attackResultPanel.battleResult;
        result.rootPackage = NumberFormat.format(stars);
        result.packageName = NumberFormat.format(percent);
        result.className = NumberFormat.format(gold);
        result.methodName = NumberFormat.format(wax);
        getHud().showPage(2, -1);
        // A campaign level (no opponent; VillageScreen.applyLoot selected its region and level)
        // keeps its best stars, which unlock the next level, and the loot taken, which a replay
        // of the level no longer offers.
        if (this.opponent == null)
        {
            VillageScreen level = getPanel();
            ClientState player = ClientState.getInstance();
            int[] best = player.getStarsArray(level.selectedX);
            best[level.selectedY] = MathUtil.maxInt(best[level.selectedY], stars);
            player.logStarsChange(level.selectedX);
            int slot = CoopPage.regionLevels[level.selectedX].length + level.selectedY;
            player.setHistoryGold(slot, player.getSpResourceGold(slot) + gold);
            player.setHistoryWax(slot, player.getSpResourceWax(slot) + wax);
        }

        int target = this.opponent != null ? this.opponent.userInfo.flags : 0;
        if (this.logEntry == null)
        {
            this.logEntry = BattleUsage.create();
        }
        this.logEntry.targetUser = target;
        this.logEntry.buildingDamage = damage;
        // The troops deployed (the board counts them), which the server takes from the army.
        SkillList deployed = getPanel().getCityState().gameData.unitSlots;
        IntArrayList troopUsage = IntArrayList.create();
        for (int i = 0; i < deployed.size(); i++)
        {
            troopUsage.add(deployed.get(i).skill.capacity);
            troopUsage.add(-deployed.get(i).getValue());
        }
        this.logEntry.troopUsage = troopUsage.toArray();
        BattleCompleteRequest complete = BattleCompleteRequest.create();
        complete.targetUser = target;
        complete.attackerUsername = ClientState.getInstance().userName;
        complete.numStars = stars;
        complete.percent = percent;
        complete.goldStolen = gold;
        complete.waxStolen = wax;
        complete.productionUnitHealth = damage;
        GameScreen.taskQueue.enqueue(Task.link(SaveReplayAction.create(target), GameScreen.taskQueue.addRecord(complete)));
    }

    /**
     * A replay is over: the result fetched with its event log (ReplayRequest) fills AttackResult,
     * which page 53 shows.
     */
    public final void finishReplay()
    {
        HugoBattleLog log = (HugoBattleLog) pendingResult;
        PackageFilter result = getHud().attackResultPanel.battleResult;
        if (log != null)
        {
            result.rootPackage = NumberFormat.format(log.numStars);
            result.packageName = NumberFormat.format(log.percent);
            result.className = NumberFormat.format(log.rankChange);
            result.methodName = NumberFormat.format(log.bonusChange);
            result.depth = log.userId;
            result.maxLength = log.recordId;
        }
        result.minLength = this.viewMode;
        result.strict = this.attackMode == 7;
        getHud().showPage(53, -1);
    }

    public final void markScouting()
    {
        this.isScouting = true;
    }

    public final void setClockTime(float time)
    {
        this.clockTime = time;
    }

    public final double getGameTime()
    {
        return getElapsedTime();
    }

    public final void setBattleId(int battleId)
    {
        this.battleId = battleId;
    }

    public final void setLogId(int logId)
    {
        this.logId = logId;
    }

    /**
     * Collects what the building has produced, through the building command bus.
     */
    public final void collect(PlacedUnit building)
    {
        BuildingQueue.getInstance().dispatch(CollectResourceAction.create(building));
    }

    /**
     * A single touch went down on the board: the building under it, which a drag then moves when
     * it is the selected one.
     */
    public final void touchStarted(Vec22 screen)
    {
        this.touched = getWorld().pickElement(screen);
    }

    /**
     * A single touch on the board ended (the camera tells a tap from a drag). A tap in a battle
     * with a deploy selection deploys it on the tile; a tap while placing
     * puts the bought building on the tile, if it may stand there, and starts building it; any
     * other tap selects the building under it, and shows the action panel, or selects nothing (a
     * tap on the bonus ship runs its flow instead). A drag that began on the
     * selected building moves it by the drag.
     */
    public final void touchEnded(Vec22 from, Vec22 to, boolean drag)
    {
        BoardScreen board = getWorld();
        Vec22 tile = board.transformPoint(to, true);
        if (drag)
        {
            if (this.touched != null && this.touched == getSelected())
            {
                Vec22 start = board.transformPoint(from, true);
                BuildingQueue.getInstance().dispatch(MoveBuildingAction.create(this.touched, this.touched.x + (int) (tile.x - start.x), this.touched.y + (int) (tile.y - start.y)));
            }
        }
        else if ((this.phase == 5 || this.phase == 4) && this.deployKind != -1)
        {
            deploy((int) tile.x, (int) tile.y);
        }
        else if (this.phase == 2)
        {
            CreateBuildingAction create = CreateBuildingAction.create(getPanel(), (StaticUnitClass) this.placing, (int) tile.x, (int) tile.y);
            BuildingQueue.getInstance().dispatch(create);
            // On a tile where it may not stand, none is placed and the bought building waits for
            // another tap.
            if (create.createdBuilding != null)
            {
                placeBuilding(create.createdBuilding);
                BuildingQueue.getInstance().dispatch(StartBuildCommand.create(create.createdBuilding));
            }
        }
        else
        {
            // A tap on the bonus ship (the board's hit test on its entity) runs its purchase flow.
            PirateShipEvaluator bonus = getPanel().getMenu().getAudio();
            if (bonus.pirateShip != null && board.hitsElement(tile, bonus.pirateShip))
            {
                bonus.endShipInteraction();
                return;
            }
            // A tap on the tombstones of an attack on the player's base collects them.
            if (isVillage() && DamageReportFeedback.isInDamageArea(Vec2.of(to.x, to.y)))
            {
                DamageReportFeedback.startFade();
                DamageReportFeedback.sendTombstonesCollected();
            }
            board.clearSelection();
            PlacedUnit building = board.pickElement(to);
            if (building != null)
            {
                board.select(building);
                this.anchorX = building.x;
                this.anchorY = building.y;
                // The action panel (page 17) shows the selected building's buttons.
                if (!getHud().isPageActive(17, 0))
                {
                    getHud().showPage(17, -1);
                }
            }
        }
    }

    /**
     * Deploys one of the selected kind (0 troop, 1 spell, 2 battle card, 3 embassy troops) from the
     * battle's stock on the tile; the first one deployed ends the scouting and starts the battle. A
     * battle card is cast only while isItemLimitReached is false, and each one cast is counted.
     */
    public final void deploy(int x, int y)
    {
        boolean deployed = false;
        switch (this.deployKind)
        {
            case 0:
                deployed = getPanel().deployFromStock(this.deployIndex, x, y, false);
                break;
            case 1:
                deployed = getPanel().deployTraining(this.deployIndex, x, y, false);
                break;
            case 2:
                deployed = !isItemLimitReached() && getPanel().deployPrepared(this.deployIndex, x, y, false);
                if (deployed)
                {
                    this.spellsCast++;
                }
                break;
            case 3:
                deployed = getPanel().buildUnitQueue(x, y, false) != null;
                break;
        }
        if (deployed)
        {
            setPhase(4, false);
        }
    }

    public final void beginPlacement(ItemDefinition desc)
    {
        this.placing = desc;
        setPhase(2, true);
    }

    /**
     * Ends placing a new building or moving one: the building keeps where it stands and the village
     * phase resumes.
     */
    public final void placeBuilding(PlacedUnit building)
    {
        if (building != null)
        {
            this.anchorX = building.x;
            this.anchorY = building.y;
        }
        finishMove();
    }

    /**
     * The selection stays: a page opened from the action panel (PushMenu) works on the selected
     * building.
     */
    public final void finishMove()
    {
        this.placing = null;
        setPhase(1, false);
    }

    /**
     * A destroyed building leaves the selection.
     */
    public final void detach(StaticUnit building)
    {
        getScreen().getMenu().removeSelection(building);
    }

    /**
     * One battle card (the stock's spellSlots, type 2) per battle: once one is cast, deploy casts no
     * other and the inventory panel disables the cards.
     */
    public final boolean isItemLimitReached()
    {
        return this.spellsCast >= 1;
    }

    public final void selectDeployTroop(int index)
    {
        selectDeploy(0, index);
    }

    public final void selectSpell(int index)
    {
        selectDeploy(1, index);
    }

    public final void selectHero(int index)
    {
        selectDeploy(2, index);
    }

    public final void selectSpecial()
    {
        selectDeploy(3, -1);
    }

    /**
     * A second pick of the same entry clears the selection.
     */
    public final void selectDeploy(int kind, int index)
    {
        if (this.deployKind == kind && this.deployIndex == index)
        {
            this.deployKind = -1;
            this.deployIndex = -1;
        }
        else
        {
            this.deployKind = kind;
            this.deployIndex = index;
        }
    }

    /**
     * Toggles placing walls a whole row at a time.
     */
    public final void removeAdjacent()
    {
        this.wallRowMode = !this.wallRowMode;
    }

    /**
     * Selects the re-armed trap again so its panel shows the new state; null does nothing.
     */
    public final void replaceTrap(TimedAction trap)
    {
        if (trap != null)
        {
            selectBuilding(trap);
        }
    }

    /**
     * Queues one troop of class troopId for the slot, shown on the board while it waits.
     */
    public final void addTroopToQueue(int slot, int troopId)
    {
        Unit troop = (Unit) com.teltatra.ui.hud.PersistentDataScreen.getInstance().getSaveState().findObject(troopId);
        RouteSprite sprite = getPanel().createObject(troop);
        this.queuedTroops.getForSlot(slot).add(sprite);
    }

    /**
     * Removes count troops from the slot's queue, all of them when count is -1.
     */
    public final void releaseQueue(int slot, int count)
    {
        RouteSpriteList queue = this.queuedTroops.get(slot);
        if (queue == null)
        {
            return;
        }
        int n = count < 0 ? queue.getSize() : Math.min(count, queue.getSize());
        for (int i = 0; i < n; i++)
        {
            queue.removeAt(queue.getSize() - 1);
        }
        if (queue.getSize() == 0)
        {
            this.queuedTroops.remove(slot);
        }
    }

    public final void clearUnitQueue()
    {
        this.queuedTroops.clear();
    }

    /**
     * Replaces the donor's troops with the given troop class ids.
     */
    public final void assignDonation(int donorId, int[] troopIds)
    {
        this.troopQueues.put(donorId, IntArrayList.of(troopIds));
    }

    /**
     * Class ids of the player's own queued troops, one entry per troop.
     */
    public final IntArrayList getOwnedIds()
    {
        IntArrayList ids = IntArrayList.create();
        RouteSpriteList own = this.queuedTroops.getEntries(-1);
        for (int i = 0; i < own.getSize(); i++)
        {
            ids.add(((Unit) own.get(i).parent).id);
        }
        return ids;
    }

    /**
     * Adds the fired trap's building record id to the usage report of the battle.
     */
    public final void track(TimedAction trap)
    {
        int[] old = this.logEntry.trapsTriggered;
        int n = old == null ? 0 : old.length;
        int[] ids = new int[n + 1];
        if (old != null)
        {
            System.arraycopy(old, 0, ids, 0, n);
        }
        ids[n] = trap.model.getTarget();
        this.logEntry.trapsTriggered = ids;
    }

    public final void reportTroop(TimedAction trap)
    {
        track(trap);
    }
}
