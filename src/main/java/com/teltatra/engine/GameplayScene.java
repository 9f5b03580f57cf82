/*
 * Runs a battle on a fixed simulation step and answers spatial target queries from sprite lists
 * grouped by category. Each frame, update scales the frame time by the replay speed, caps it, and
 * adds it to an accumulator. It then runs one tick() for each whole tickInterval, and runs
 * updateFrame for per-frame work such as AI advance, agents, quests, sound and effects. Adding or
 * removing a sprite routes it through updateUnitLists into the category lists. selectGridLayers
 * copies a subset of those lists into the shared grid, which findNearestTarget and collectInRadius
 * scan. Spawns and removals wait in queues until flushPending places them. Per-building-type
 * counts are kept in a plain array and a masked array that addAgent and removeAgentAt update
 * together.
 */
package com.teltatra.engine;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.game.effect.TimedEffect;
import com.teltatra.engine.game.network.sync.SyncManager;
import com.teltatra.app.util.TextUtil;
import com.teltatra.app.util.ContentViewCacheLoader;
import com.teltatra.ui.binding.ContentView;
import com.teltatra.game.client.combat.replay.ReplayEvent;
import com.teltatra.game.client.combat.replay.ReplayLogger;
import com.teltatra.bonusstreak.PirateShipEvaluator;
import com.teltatra.ai.behavior.GroupSnapshot;
import com.teltatra.ai.behavior.ShotTypes;
import com.teltatra.ai.behavior.UnitController;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.a.j.h.spawning.SpawnController;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.action.ActionController;
import com.teltatra.engine.game.world.pathing.PathFinder;
import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.unit.BuildButtonTask;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.EffectAction;
import com.teltatra.unit.Entity;
import com.teltatra.unit.Identified;
import com.teltatra.unit.ItemCountList;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.SpriteStats;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitVariant;
import com.teltatra.unit.Unit;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.unit.Walker;
import com.teltatra.collections.CombatantList;
import com.teltatra.collections.StaticUnitList;
import com.teltatra.collections.ColumnHolder;
import com.teltatra.collections.EffectActionList;
import com.teltatra.collections.ImageList;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.Logger;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.GrowableSpawnRequestArray;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.engine.util.TimedEffectList;
import com.teltatra.collections.RouteSpriteList;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/** Battle scene: runs the fixed-step simulation and keeps per-category
 * unit lists for target queries. */
public class GameplayScene extends WorldModel
{
    /**
     * Static and shared by all scenes; getSharedState and getBattleInventory return it.
     */
    public static GroupSnapshot sharedState;

    /**
     * Set to 20 by resetStatics.
     */
    public static int tickLimit;

    /**
     * Set to 5 by resetStatics.
     */
    public static int ticksPerStep;

    public static float speedScale;

    /**
     * Simulation tick counter. update increments it once per tick, and tick() increments it once
     * per fast-forwarded step, so it can be compared with the sync server frame.
     */
    public static int frameCount;

    /**
     * Seconds per simulation tick, 0.2 after resetStatics. update's tick loop needs it to be
     * positive, because each pass subtracts it from the accumulator.
     */
    public static float tickInterval;

    /**
     * Ticks per second, the inverse of tickInterval; 1 / 0.2 gives 5.
     */
    public static float tickRate;

    /**
     * Index into timeScales. cycleTimeScale advances it and wraps it back to 0.
     */
    public static int hudIndex;

    /**
     * Holds three speeds normally, and eight when PlayerOptions.hideGuild is set.
     */
    public static float[] timeScales;

    /**
     * Multiplies the frame delta in update only while the HUD state mode is 7; a scale of 0 stops
     * simulation time there.
     */
    public static float timeScale;

    /**
     * Counts randomRange calls since init.
     */
    public static int lookupCount;

    /**
     * Filled by queueSpawn; flushPending places each request and then clears the queue.
     */
    public GrowableSpawnRequestArray spawnQueue;

    /**
     * flushPending places a new object for each entry's target at its tile and then clears the
     * queue.
     */
    public ColumnHolder removalQueue;

    /**
     * updateFrame updates its pirateShip each frame when one is set.
     */
    public PirateShipEvaluator audio;

    /**
     * Explicit selection, changed only through addSelection and removeSelection. getSelectedUnits
     * builds a different list by scanning for idle agents.
     */
    public StaticUnitList selection;

    /**
     * A non-empty list lets tick() reset nextEventFrame.
     */
    public PlacedUnitList orders;

    /**
     * TimedEffects created by addEffect. updateEffects advances them each frame and drops the
     * finished ones.
     */
    public TimedEffectList effects;

    /**
     * tick() calls finish once per simulation step and updateFrame calls advance with frame time.
     * isIdle decides whether each unit's renderTime grows or is zeroed.
     */
    public ActionController ai;

    /**
     * Nesting depth raised by beginLock and lowered by endLock; tick() and destroy hold it around
     * agent work.
     */
    public int lockDepth;

    /**
     * The last BuildButtonTask passed to addAgent, cleared when that agent is removed.
     * getPlayerStats and getPlayerSpeed dereference it, so they need one to be present.
     */
    public BuildButtonTask playerUnit;

    /**
     * Listed sprites whose config amount is none of 1, 5 or 4.
     */
    public RouteSpriteList units;

    /**
     * Listed sprites whose config amount is 4.
     */
    public RouteSpriteList targets;

    /**
     * Defender sprites of amount 1 or 5 whose capacity is 7, or any capacity other than 5, 8, 13
     * and 14.
     */
    public RouteSpriteList groundUnits;

    /**
     * Defender sprites of amount 1 or 5 with capacity 5 or 8.
     */
    public RouteSpriteList armoredUnits;

    /**
     * Non-defender counterpart of groundUnits, taking the same capacities.
     */
    public RouteSpriteList lightUnits;

    /**
     * Non-defender sprites of amount 1 or 5 with capacity 5 or 8.
     */
    public RouteSpriteList aerialUnits;

    /**
     * Non-defender sprites of capacity 7; each one is also in lightUnits.
     */
    public RouteSpriteList shieldedUnits;

    /**
     * Defender sprites of capacity 7; each one is also in groundUnits.
     */
    public RouteSpriteList heavyUnits;

    /**
     * Scratch list of lists that selectGridLayers rebuilds on every query. A returned grid is only
     * valid until the next selectGridLayers call.
     */
    public ImageList grid;

    /**
     * Updated every frame in updateFrame and destroyed in destroy.
     */
    public SpawnController soundSystem;

    /**
     * addWaypoint holds each order at most once; removeWaypoint completes an order before dropping
     * it.
     */
    public EffectActionList waypoints;

    /**
     * Resource ids whose storage is full; a producer offers no collection for them.
     */
    public FullStorages visibleTargets;

    /**
     * Frame time not yet spent on ticks. For example, with tickInterval 0.2, an accumulator of
     * 0.15 and a delta of 0.3, the total is 0.45, two ticks run and 0.05 is left.
     */
    public float accumulator = 0.0F;

    /**
     * Highest number of candidates findNearestTarget has scanned in one call, counted across all
     * grid layers.
     */
    public int maxListSize = 0;

    /**
     * Count of agents per building type, indexed by buildingType, so a type must fall in 0..65 or
     * the access throws. It is changed only through updateSpeed.
     */
    public int[] currentSpeed = new int[66];

    /**
     * Masked copy of currentSpeed made with TextUtil.xorMask; getSpeedLevel treats a zero entry as
     * having no copy.
     */
    public int[] targetSpeed = new int[66];

    public GroupSnapshot gameData = GroupSnapshot.create();

    public int turnCounter = 0;

    public int eventCounter = 0;

    /**
     * String-table ids for the replay HUD label of time-scale indices 0 to 2. Higher indices show
     * a debug label instead.
     */
    public int[] hudStringIds = { 2001006861, 1550426830, 171115848 };

    /**
     * -1 means no event frame is pending. tick() resets it to -1 once frameCount passes it while
     * orders is non-empty.
     */
    public int nextEventFrame = -1;

    /**
     * Fixed seed, so the sequence of values randomRange draws depends only on the order of its
     * calls.
     */
    public LaggedFibonacciRandom random = LaggedFibonacciRandom.createSeeded(2125315823);

    public static GameplayScene create(HudScreen hud, MenuScreen menu)
    {
        return new GameplayScene().init(hud, menu);
    }

    /**
     * Restores the static timing defaults, deriving tickRate from tickInterval (1 / 0.2 = 5). init
     * reads tickInterval, so this should run before a scene is built.
     */
    public static void resetStatics()
    {
        frameCount = 0;
        tickInterval = 0.2F;
        tickRate = 1.0F / tickInterval;
        hudIndex = 0;
        lookupCount = 0;
        tickLimit = 20;
        ticksPerStep = 5;
        speedScale = 1.0F;
    }

    /**
     * Order matters here. timeScales must exist before cycleTimeScale(true) resets hudIndex,
     * timeScale and the HUD label, and the ActionController takes the current static tickInterval.
     */
    public final GameplayScene init(HudScreen hud, MenuScreen menu)
    {
        super.withBase(hud);
        lookupCount = 0;
        ReplayLogger.getInstance().setupLogFile();
        this.questManager = menu;
        spawnQueue = GrowableSpawnRequestArray.create();
        removalQueue = ColumnHolder.create();
        audio = PirateShipEvaluator.create();
        soundSystem = SpawnController.create();
        selection = StaticUnitList.create();
        orders = PlacedUnitList.create();
        units = RouteSpriteList.create();
        targets = RouteSpriteList.create();
        groundUnits = RouteSpriteList.create();
        armoredUnits = RouteSpriteList.create();
        lightUnits = RouteSpriteList.create();
        aerialUnits = RouteSpriteList.create();
        grid = ImageList.create();
        shieldedUnits = RouteSpriteList.create();
        heavyUnits = RouteSpriteList.create();
        effects = TimedEffectList.create(32);
        visibleTargets = FullStorages.of(this);
        // With hideGuild set, the eight-entry table includes a 0 scale, and indices 3 and up get
        // the debug HUD label.
        if (PlayerOptions.getInstance().hideGuild)
            timeScales = new float[] { 1.0F, 2.0F, 4.0F, 0.0F, 32.0F, 64.0F, 128.0F, 512.0F };
        else
            timeScales = new float[] { 1.0F, 2.0F, 4.0F };
        cycleTimeScale(true);
        // Paired with PathFinder.releaseMap in destroy.
        PathFinder.initMap();
        ai = ActionController.create(this, tickInterval);
        return this;
    }

    // ---- AI queries ----

    public final Combatant findNearestTarget(float x, float y, float range, int defMask, int offMask, IntArrayList typeFilter, CombatantList exclude)
    {
        // A null filter or exclude list counts as empty, and an empty filter accepts every type.
        final int typeCount = typeFilter == null ? 0 : typeFilter.getSize();
        final int excludeCount = exclude == null ? 0 : exclude.getSize();

        Combatant best = null;
        // Float.MAX_VALUE, so the first candidate inside range always becomes the best.
        float bestDistSq = 3.4028235E38F;

        int scanned = 0;
        // Fills the shared grid with the lists chosen by the two masks; every call rebuilds it.
        selectGridLayers(defMask, offMask);

        for (int layer = 0; layer < grid.getSize(); layer++)
        {
            for (int i = 0; i < grid.get(layer).getSize(); i++)
            {
                scanned++;
                if (scanned > maxListSize)
                    maxListSize = scanned;

                Combatant candidate = (Combatant) grid.get(layer).get(i);
                PlacedUnit gridUnit = candidate.getListener();

                boolean skip = false;

                // Exclusion is by identity, a linear scan of exclude for each candidate.
                if (exclude != null && excludeCount > 0)
                {
                    for (int j = 0; j < excludeCount; j++)
                    {
                        if (candidate == exclude.get(j))
                        {
                            skip = true;
                            break;
                        }
                    }
                }

                if (skip)
                    continue;

                // The filter is matched against the candidate spec's amount.
                if (typeCount > 0)
                {
                    boolean found = false;
                    for (int j = 0; j < typeCount; j++)
                    {
                        if (typeFilter.get(j) == candidate.getSpec().amount)
                        {
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                        continue;
                }

                float cx = candidate.x;
                float cy = candidate.y;
                // A candidate with a listener is measured from that listener's tile centre;
                // otherwise its own x and y are used.
                if (gridUnit != null)
                {
                    cx = TileGeometry.centerX(gridUnit);
                    cy = TileGeometry.centerY(gridUnit);
                }

                float dx = cx - x;
                float dy = cy - y;
                float distSq = dx * dx + dy * dy;

                // Both comparisons are strict, so a tie keeps the earlier candidate and a unit
                // exactly at range is skipped. For example, with range 3, dx = 3 and dy = 0 give
                // 9, which is not below 9.
                if (distSq < bestDistSq && distSq < range * range)
                {
                    bestDistSq = distSq;
                    best = candidate;
                }
            }
        }
        return best;
    }

    /**
     * Skips null and invisible agents and those whose def type differs from buildingType. Distance
     * uses the agent's x and y. Returns the closest rendered unit in range, or null.
     */
    public final Combatant findNearestBuilding(UnitController source, float range, int buildingType)
    {
        Entity srcTransform = source.getUnit();
        Vec22 origin = Vec22.of(srcTransform.x, srcTransform.y);
        Combatant result = null;
        float bestDistSq = 3.4028235E38F;

        for (int i = 0; i < worldAgents.getSize(); i++)
        {
            PlacedUnit model = worldAgents.get(i);
            if (model == null)
                continue;

            if (model.getDef().isInvisibleUnit)
                continue;

            if (model.getDef().buildingType != buildingType)
                continue;

            Vec22 pos = Vec22.of(model.x, model.y);
            pos.subtractInPlace(origin);
            float distSq = pos.lengthSquared();

            if (distSq < bestDistSq && distSq < range * range)
            {
                bestDistSq = distSq;
                // Each matching agent is cast to StaticUnit for its rendered unit, which may be
                // null.
                result = ((StaticUnit) model).getRenderedUnit();
            }
        }
        return result;
    }

    /**
     * Scans only the targets list (amount-4 sprites) and measures each one from its listener's
     * tile centre, so every target needs a listener. It returns a new list of those strictly
     * inside radius.
     */
    public final RouteSpriteList unitsInRadius(float x, float y, float radius)
    {
        Vec22 origin = Vec22.of(x, y);
        RouteSpriteList result = RouteSpriteList.create();
        Vec22 temp = Vec22.zero();

        for (int i = 0; i < targets.getSize(); i++)
        {
            RouteSprite target = targets.get(i);
            PlacedUnit unit = target.getListener();
            temp.assignXY(TileGeometry.centerX(unit), TileGeometry.centerY(unit));
            temp.subtractInPlace(origin);

            if (temp.lengthSquared() < radius * radius)
                result.add(targets.get(i));
        }
        return result;
    }

    /**
     * Does the same scan as findNearestTarget without exclusion or type filters. It returns a new
     * list, in layer order, of every candidate strictly inside radius.
     */
    public final CombatantList collectInRadius(float x, float y, float radius, int defMask, int offMask)
    {
        CombatantList candidates = CombatantList.withCapacity(64);
        selectGridLayers(defMask, offMask);

        for (int layer = 0; layer < grid.getSize(); layer++)
        {
            for (int i = 0; i < grid.get(layer).getSize(); i++)
            {
                Combatant candidate = (Combatant) grid.get(layer).get(i);
                PlacedUnit gridUnit = candidate.getListener();
                float cx = candidate.x;
                float cy = candidate.y;

                if (gridUnit != null)
                {
                    cx = TileGeometry.centerX(gridUnit);
                    cy = TileGeometry.centerY(gridUnit);
                }

                float dx = cx - x;
                float dy = cy - y;

                if (dx * dx + dy * dy < radius * radius)
                    candidates.add(candidate);
            }
        }
        return candidates;
    }

    /**
     * Sorts list in place, ascending by distance from origin to each tile centre, and returns the
     * same list. Equal distances keep their order because it swaps only on a strictly greater
     * distance. For example, distances 5, 2, 3 become 2, 3, 5 in one pass, and the next pass makes
     * no swap, which ends the sort.
     */
    public final CombatantList sortByDistance(Vec22 origin, CombatantList list)
    {
        Vec22 a = Vec22.zero();
        Vec22 b = Vec22.zero();
        int pass = 0;
        boolean changed = true;

        while (changed)
        {
            pass++;
            changed = false;

            // Each pass carries the largest remaining distance to the end, so the next pass checks
            // one fewer pair. An empty list makes the bound negative and skips the loop.
            for (int i = 0; i < list.getSize() - pass; i++)
            {
                Combatant stateItem = list.get(i);
                a.assignXY(TileGeometry.centerX(stateItem), TileGeometry.centerY(stateItem));
                a.subtractInPlace(origin);

                Combatant stateItem1 = list.get(i + 1);
                b.assignXY(TileGeometry.centerX(stateItem1), TileGeometry.centerY(stateItem1));
                b.subtractInPlace(origin);

                float distCur = a.length();
                float distNext = b.length();

                if (distCur > distNext)
                {
                    Combatant tmp = list.get(i);
                    list.set(list.get(i + 1), i);
                    list.set(tmp, i + 1);
                    changed = true;
                }
            }
        }
        return list;
    }

    /**
     * Collects rendered units of world agents within radius. Skips agents without a rendered unit,
     * dead units, invisible agents and excludeType. A filterType of 0 accepts every type.
     */
    public final CombatantList collectTargetsNear(UnitController source, float radius, int filterType, int excludeType)
    {
        Entity sourceUnit = source.getUnit();
        Vec22 origin = Vec22.of(sourceUnit.x, sourceUnit.y);
        CombatantList result = CombatantList.create();

        for (int i = 0; i < worldAgents.getSize(); i++)
        {
            PlacedUnit agent = worldAgents.get(i);
            // Every agent is cast to StaticUnit, so world agents are expected to be StaticUnits.
            Combatant renderedUnit = ((StaticUnit) agent).getRenderedUnit();

            if (renderedUnit == null)
                continue;

            if (renderedUnit.getController().getState().isDead())
                continue;

            if (agent == null)
                continue;

            if (agent.getDef().isInvisibleUnit)
                continue;

            if (agent.getDef().buildingType == excludeType)
                continue;

            if (filterType != 0 && agent.getDef().buildingType != filterType)
                continue;

            Vec22 delta = Vec22.of(agent.x, agent.y);
            delta.subtractInPlace(origin);

            if (delta.lengthSquared() < radius * radius)
                result.add(renderedUnit);
        }
        return result;
    }

    // ---- Effects and spawning ----

    public final void addEffect(int x, int y, int effect1, int effect2, int effect3)
    {
        // TimedEffect.create takes the three effect values first and the position last.
        TimedEffect eff = TimedEffect.create(effect1, effect2, effect3, x, y);
        effects.add(eff);
    }

    /**
     * Does exactly what addEffect does.
     */
    public final void showFloatingText(int x, int y, int effect1, int effect2, int effect3)
    {
        addEffect(x, y, effect1, effect2, effect3);
    }

    /**
     * Does exactly what addEffect does.
     */
    public final void updateTile(int x, int y, int effect1, int effect2, int effect3)
    {
        addEffect(x, y, effect1, effect2, effect3);
    }

    /**
     * Placement waits until flushPending, which hands the placed combatant to the callback when
     * one is given.
     */
    public final void queueSpawn(ReplayEvent jsCallback, SpriteStats proxySprite, int x, int y, int unitType)
    {
        SpawnRequest req = SpawnRequest.create();
        req.unit = proxySprite;
        req.tileX = x;
        req.tileY = y;
        req.unitType = unitType;
        req.callback = jsCallback;
        spawnQueue.add(req);
    }

    /**
     * No duplicate check, unlike addWaypoint.
     */
    public final void addSelection(StaticUnit unit)
    {
        selection.add(unit);
    }

    /**
     * Registers with the base, the HUD options and the category lists; removeListener undoes these
     * same three steps.
     */
    @Override
    public void addListener(RouteSprite drawable)
    {
        super.addListener(drawable);
        HudScreen.getInstance().getOptions().addSprite(drawable);
        updateUnitLists(drawable, false);
    }

    /**
     * The same routing serves adding and removing, so a sprite leaves exactly the lists it joined
     * only if its config amount and capacity, its defender state and its listener's def are
     * unchanged in between. For example, a defender of amount 1 and capacity 7 goes into
     * groundUnits and heavyUnits.
     */
    public final void updateUnitLists(RouteSprite drawable, boolean remove)
    {
        Combatant combatant = (Combatant) drawable;
        Unit unitData = combatant.getConfig();
        UnitFlags aiState = combatant.getController().getState();

        // A sprite without config is put in no list.
        if (unitData == null)
            return;

        // Categories 1 and 5 are sorted by capacity and side
        if (unitData.amount == 1 || unitData.amount == 5)
        {
            switch (unitData.capacity)
            {
                case 5:
                case 8:
                    if (aiState.isDefender())
                    {
                        if (remove) armoredUnits.remove(drawable);
                        else armoredUnits.add(drawable);
                    }
                    else
                    {
                        if (remove) aerialUnits.remove(drawable);
                        else aerialUnits.add(drawable);
                    }
                    break;

                // Capacities 13 and 14 are kept out of every list.
                case 13:
                case 14:
                    break;

                case 7:
                    if (aiState.isDefender())
                    {
                        if (remove)
                        {
                            groundUnits.remove(drawable);
                            heavyUnits.remove(drawable);
                        }
                        else
                        {
                            groundUnits.add(drawable);
                            heavyUnits.add(drawable);
                        }
                    }
                    else
                    {
                        if (remove)
                        {
                            lightUnits.remove(drawable);
                            shieldedUnits.remove(drawable);
                        }
                        else
                        {
                            lightUnits.add(drawable);
                            shieldedUnits.add(drawable);
                        }
                    }
                    break;

                default:
                    if (aiState.isDefender())
                    {
                        if (remove) groundUnits.remove(drawable);
                        else groundUnits.add(drawable);
                    }
                    else
                    {
                        if (remove) lightUnits.remove(drawable);
                        else lightUnits.add(drawable);
                    }
                    break;
            }
            // Amounts 1 and 5 never reach units or targets.
            return;
        }

        // Type 20 listeners below depth 1, variants and types 25..64 are not listed
        if (drawable.getListener().getDef().buildingType == 20 && ((StaticUnit) drawable.getListener()).getUnitClass().getDepth() < 1)
            return;
        if (drawable.getListener() instanceof StaticUnitVariant)
            return;
        if (drawable.getListener().getDef().buildingType >= 25 && drawable.getListener().getDef().buildingType <= 64)
            return;

        switch (unitData.amount)
        {
            case 4:
                if (remove) targets.remove(drawable);
                else targets.add(drawable);
                break;
            default:
                if (remove) units.remove(drawable);
                else units.add(drawable);
                break;
        }
    }

    // ---- Selection ----

    public final PlacedUnit findByTypeId(int typeId)
    {
        StaticUnit agent = null;

        for (int i = 0; i < worldAgents.getSize(); i++)
        {
            agent = (StaticUnit) worldAgents.get(i);

            if (agent.model.target == typeId)
                return agent;
        }
        return null;
    }

    /**
     * Returns the first agent with inventory model 12 (the embassy), or null.
     */
    public final PlacedUnit getCurrentScreen()
    {
        for (int i = 0; i < worldAgents.getSize(); i++)
            if (worldAgents.get(i).getDef().unitType == 12)
                return worldAgents.get(i);

        return null;
    }

    /**
     * Compares owner with each agent def's buildingType and returns matches in world order, in a
     * new list.
     */
    public final StaticUnitList selectByOwner(int owner)
    {
        StaticUnitList result = StaticUnitList.create();

        for (int i = 0; i < worldAgents.getSize(); i++)
            if (worldAgents.get(i).getDef().buildingType == owner)
                result.add((StaticUnit) worldAgents.get(i));

        return result;
    }

    // ---- Game state ----

    // Restores the plain count from the masked copy when the two disagree
    public final int getSpeedLevel(int type)
    {
        // A masked entry of zero counts as unset and never overrides the plain count.
        if (TextUtil.xorMask(currentSpeed[type]) != targetSpeed[type] && targetSpeed[type] != 0)
            currentSpeed[type] = TextUtil.xorMask(targetSpeed[type]);

        return currentSpeed[type];
    }

    /**
     * itemPairs holds flat id and count pairs, so index i's count is at 2i + 1; for example, index
     * 3 reads itemPairs[7]. An unknown key gives 0.
     */
    public final int getGridValue(int key)
    {
        int index = getPlayerStats().indexOfId(key, 0);
        return index != -1 ? getPlayerStats().itemPairs[index * 2 + 1] : 0;
    }

    /**
     * Only Walker agents contribute; every other agent adds nothing.
     */
    public final int sumBonusFor(int type)
    {
        int sum = 0;
        for (int i = 0; i < worldAgents.getSize(); i++)
        {
            if (worldAgents.get(i) instanceof Walker)
            {
                Walker mover = (Walker) worldAgents.get(i);
                sum += mover.sumWeighted(type);
            }
        }
        return sum;
    }

    @Override
    public void removeAgentAt(int index)
    {
        // The count is lowered and playerUnit released before the base removal, while the agent is
        // still readable at index.
        PlacedUnit agent = worldAgents.get(index);

        updateSpeed(((StaticUnit) agent).getUnitClass().buildingType, -1);

        if (playerUnit == agent)
            playerUnit = null;

        super.removeAgentAt(index);
    }

    public final void removeSelection(StaticUnit drawable)
    {
        selection.remove(drawable);
    }

    /**
     * Identity check keeps each order in the list at most once.
     */
    public final void addWaypoint(EffectAction order)
    {
        for (int i = 0; i < waypoints.getSize(); i++)
            if (waypoints.get(i) == order)
                return;

        waypoints.add(order);
    }

    /**
     * Puts a unit whose sprite the caller has already added to the view into the listener and
     * target lists.
     */
    public final void track(RouteSprite drawable)
    {
        super.addListener(drawable);
        updateUnitLists(drawable, false);
    }

    /**
     * removeListener under the name a destroyed combatant uses.
     */
    public final void unregister(RouteSprite drawable)
    {
        removeListener(drawable);
    }

    /**
     * What every destroyed entity calls: a drawable leaves the listener lists. An agent has
     * already left the world through the persistor's release in StaticUnit.doDestroy, and other
     * entities are held in no list here.
     */
    public final void unregister(Entity entity)
    {
        if (entity instanceof RouteSprite)
            unregister((RouteSprite) entity);
    }

    /**
     * Passing true makes updateUnitLists remove the sprite from the same lists that addListener or
     * track put it in.
     */
    @Override
    public void removeListener(RouteSprite drawable)
    {
        super.removeListener(drawable);
        HudScreen.getInstance().getOptions().removeElementInstance(drawable);
        updateUnitLists(drawable, true);
    }

    @Override
    public void addAgent(PlacedUnit agent)
    {
        // The count for the agent's class buildingType rises by one; removeAgentAt lowers it by
        // one.
        super.addAgent(agent);
        updateSpeed(((StaticUnit) agent).getUnitClass().buildingType, +1);

        if (agent instanceof BuildButtonTask)
            playerUnit = (BuildButtonTask) agent;
    }

    public final void removeWaypoint(EffectAction order)
    {
        // The order is completed even when it is not in waypoints.
        order.complete();
        waypoints.remove(order);
    }

    public final boolean isSelected(StaticUnit drawable)
    {
        boolean found = false;

        for (int i = 0; i < selection.getSize(); i++)
            if (selection.get(i) == drawable)
            {
                found = true;
                break;
            }

        return found;
    }

    @Override
    public void destroy()
    {
        // A second destroy returns at once.
        if (destroyed)
            return;

        // The lock is held while every agent and listener is asked to destroy itself.
        beginLock();

        // Walking from the end keeps the indices of entries not yet visited valid if
        // requestDestroy removes entries from the list.
        if (worldAgents != null)
            for (int i = worldAgents.getSize(); --i >= 0;)
                if (!worldAgents.get(i).destroyed)
                    worldAgents.get(i).requestDestroy(true);

        if (agentListener != null)
            for (int i = agentListener.getSize(); --i >= 0;)
                agentListener.get(i).requestDestroy(true);

        endLock();

        // After this point every list and queue is null, so queries and update must no longer be
        // called.
        soundSystem.destroy();
        audio.destroy();
        audio = null;
        spawnQueue = null;
        removalQueue = null;
        selection = null;
        orders = null;
        units = null;
        targets = null;
        groundUnits = null;
        armoredUnits = null;
        lightUnits = null;
        aerialUnits = null;
        grid = null;
        shieldedUnits = null;
        heavyUnits = null;
        effects = null;

        // Releases the path map that init set up and resets the shared id counter.
        PathFinder.clearCaches();
        PathFinder.releaseMap();
        Identified.resetCounter();

        ai.clear();
        ai = null;

        super.destroy();
    }

    @Override
    public void update(float delta)
    {
        int count = 0;

        // Scaling happens before the cap, so a high replay speed still runs at most 0.5 s of
        // simulation per frame.
        if (HudScreen.getInstance().getState().getMode() == 7)
            delta = timeScale * delta;

        // Since the accumulator stays below tickInterval between frames, one frame runs at most
        // three ticks at 0.2 s: below 0.2 plus 0.5 is below 0.7.
        if (delta > 0.5F)
            delta = 0.5F;

        accumulator += delta;

        for (int i = 0; i < agentListener.getSize(); i++)
        {
            Combatant unit = (Combatant) agentListener.get(i);

            // renderTime grows while the controller is busy and is zeroed when idle. updateUnits
            // turns it into hitRadius.
            if (!ai.isIdle())
                unit.renderTime += delta;
            else
                unit.renderTime = 0.0F;
        }

        // Runs one tick for each whole tickInterval in the accumulator and carries the remainder
        // to the next frame.
        while (accumulator >= tickInterval)
        {
            tick();
            count++;
            frameCount++;
            accumulator -= tickInterval;
        }

        // Per-frame work gets the scaled and capped delta, not the raw frame time.
        updateFrame(delta);
    }

    @Override
    public void stepAgents(float dt)
    {
    }

    public final PirateShipEvaluator getAudio()
    {
        return audio;
    }

    public final GroupSnapshot getSharedState()
    {
        return sharedState;
    }

    /**
     * The troops, potions, cards and embassy tokens still available to deploy: the shared state.
     */
    public final GroupSnapshot getBattleInventory()
    {
        return getSharedState();
    }

    public final boolean hasPendingSpawns()
    {
        return spawnQueue.getSize() > 0;
    }

    public final boolean hasPendingRemovals()
    {
        return removalQueue.getSize() > 0;
    }

    /**
     * Each beginLock must be matched by an endLock.
     */
    public final void beginLock()
    {
        lockDepth++;
    }

    public final void endLock()
    {
        lockDepth--;
    }

    public final void tick()
    {
        // update raises frameCount after each tick, so when it starts at 0 this runs on the second
        // tick. It is skipped while syncing.
        if (frameCount == 1 && !SyncManager.getInstance().isCatchingUp())
        {
            ClientState.getInstance().rebuildArmyFromBuilding();
        }

        beginLock();

        // Fast-forward pending ticks, stopping 5 seconds short of the target frame and after at most 30 seconds
        if (SyncManager.getInstance().isCatchingUp())
        {
            while (SyncManager.getInstance().getPending() != null)
            {
                if (frameCount >= SyncManager.getInstance().getServerFrame() - (5.0F / tickInterval))
                    break;

                if (frameCount >= 30.0F / tickInterval)
                    break;

                // Each fast-forwarded frame runs one AI step with no frame time passing.
                ai.finish();
                frameCount++;
            }
        }

        // The tick's own AI step, run after any catch-up.
        ai.finish();

        endLock();

        // nextEventFrame is compared as a float, and -1 marks no pending event.
        if (nextEventFrame != -1.0F && frameCount > nextEventFrame && orders.getSize() > 0)
            nextEventFrame = -1;
    }

    @Override
    public void onResize(int w, int h)
    {
        super.onResize(w, h);
    }

    /**
     * Spawns are placed before removals, and each queue is cleared only after all its entries are
     * handled.
     */
    public final void flushPending()
    {
        for (int i = 0; i < spawnQueue.getSize(); i++)
        {
            SpawnRequest req = spawnQueue.get(i);

            Combatant unitSpawned = HudScreen.getInstance().getPanel().placeBuilding(req.unit, req.unitType,
                    req.tileX, req.tileY, true, null);

            // The callback receives whatever placeBuilding returned for this request.
            if (req.callback != null)
                req.callback.dispatch(unitSpawned);
        }
        spawnQueue.clear();

        for (int i = 0; i < removalQueue.getSize(); i++)
        {
            RemovalRequest req = removalQueue.get(i);
            // Builds a new object from the request's target and moves it to the request's tile.
            HudScreen.getInstance().getPanel().createAndPlace(req.target).setPosition(req.tileX, req.tileY);
        }
        removalQueue.clear();
    }

    public final MenuScreen getScenario()
    {
        // Returns the MenuScreen that init stored as questManager.
        return (MenuScreen) questManager;
    }

    public final SpawnController getSoundSystem()
    {
        return soundSystem;
    }

    /**
     * Unlike the selection list, this builds a new list of every agent in idle mode, in world
     * order.
     */
    public final StaticUnitList getSelectedUnits()
    {
        StaticUnitList marker = StaticUnitList.create();

        if (worldAgents != null)
        {
            for (int i = 0; i < worldAgents.getSize(); i++)
            {
                StaticUnit agent = (StaticUnit) worldAgents.get(i);
                if (agent.isIdleMode())
                    marker.add(agent);
            }
        }
        return marker;
    }

    public final RouteSpriteList getTargets()
    {
        return targets;
    }

    public final BuildButtonTask getPlayerUnit()
    {
        return playerUnit;
    }

    public final ItemCountList getPlayerStats()
    {
        // Requires playerUnit to be set.
        return getPlayerUnit().getActiveState();
    }

    public final int getPlayerSpeed()
    {
        return getPlayerUnit().getActiveState().getDepth();
    }

    public final StaticUnit getFirstSelected()
    {
        // First agent in world order whose def buildingType is 5, or null when there is none.
        StaticUnitList player = selectByOwner(5);
        return player.getSize() == 0 ? null : player.get(0);
    }

    public final int getSelectedCount()
    {
        return getSelectedUnits().getSize();
    }

    public final int getPopulationCap()
    {
        // Requires save slot 5 to exist; its id selects the entry in eventContext.
        UnitUpgrade agentType = PersistentDataScreen.getInstance().getSaveState().findSlotById(5);
        return eventContext.getEntryEnd(agentType.id);
    }

    // The names other callers give the lookups above.

    public final PlacedUnit getItem(int id)
    {
        return findAgent(id);
    }

    public final PlacedUnit findById(int id)
    {
        return findAgent(id);
    }

    public final PlacedUnit findObject(int id)
    {
        return findAgent(id);
    }

    public final PlacedUnit getEntity(int id)
    {
        return findAgent(id);
    }

    public final PirateShipEvaluator getBattleCards()
    {
        return getAudio();
    }

    public final BuildButtonTask getTownHall()
    {
        return getPlayerUnit();
    }

    public final ItemCountList getCounts()
    {
        return getPlayerStats();
    }

    public final int getLevel()
    {
        return getPlayerSpeed();
    }

    /**
     * The town hall level, under the name the coop page uses for its per-level settings index.
     */
    public final int getIndex()
    {
        return getPlayerSpeed();
    }

    public final int countOf(int key)
    {
        return getGridValue(key);
    }

    public final StaticUnitList getItemList(int owner)
    {
        return selectByOwner(owner);
    }

    /**
     * Builders: the total is the population cap, the busy ones are the units under construction.
     */
    public final int getBuilderCount()
    {
        return getPopulationCap();
    }

    public final int getTotal()
    {
        return getPopulationCap();
    }

    public final int getBusyBuilderCount()
    {
        return getSelectedCount();
    }

    public final int getUsed()
    {
        return getSelectedCount();
    }

    /**
     * addAgent under the name a placed embassy token uses.
     */
    public final void register(PlacedUnit agent)
    {
        addAgent(agent);
    }

    public final int toggleReplaySpeed(boolean force)
    {
        return cycleTimeScale(force);
    }

    public final void detach(RouteSprite drawable)
    {
        removeListener(drawable);
    }

    public final void scrollTo(float delta, boolean split)
    {
        updateAgents(delta, split);
    }

    public final PlacedUnitList getOrders()
    {
        return orders;
    }

    public final void clearOrders()
    {
        orders.clear();
    }

    /**
     * force sets the index straight to 0 and skips the increment; otherwise the index wraps. For
     * example, with three scales, index 2 moves to 0 and scale 1. An index past the string ids
     * shows "DEBUG:" followed by the whole-number scale, such as DEBUG:32 at index 4. It returns
     * the new index.
     */
    public final int cycleTimeScale(boolean force)
    {
        if (force || ++hudIndex >= timeScales.length)
            hudIndex = 0;

        timeScale = timeScales[hudIndex];
        ContentView view = ContentViewCacheLoader.getContentViewCached("ReplayHUD");

        if (view != null)
            if (hudIndex >= 0 && hudIndex < hudStringIds.length)
                view.setContentText(StringTableAccess.lookupString(hudStringIds[hudIndex]));
            else
                view.setContentText(StringUtils.concat("DEBUG:", NumberFormat.format((int) timeScale)));

        return hudIndex;
    }

    public final void updateSpeed(int type, int delta)
    {
        // Reads through getSpeedLevel, so a plain count that disagrees with its masked copy is
        // restored first. Both arrays are then written with the new value; for example, count 2
        // with delta -1 stores 1 and its mask.
        int value = getSpeedLevel(type);
        targetSpeed[type] = TextUtil.xorMask(value += delta);
        currentSpeed[type] = value;
    }

    /**
     * A defender bit in defMask picks the defender-side lists, and bits in offMask drop single
     * lists. For example, a defender mask with the air bit set in offMask gives groundUnits,
     * targets and units. It returns the shared grid.
     */
    public final ImageList selectGridLayers(int defMask, int offMask)
    {
        grid.clear();

        if ((UnitFlags.defenderFlag & defMask) != 0)
        {
            if ((UnitFlags.airUnitFlag & offMask) == 0)
                grid.add(armoredUnits);
            if ((UnitFlags.groundUnitFlag & offMask) == 0)
                grid.add(groundUnits);
            if ((UnitFlags.wallFlag & offMask) == 0)
                grid.add(targets);

            // The units list is always included on the defender side.
            grid.add(units);
        }
        else
        {
            if ((UnitFlags.airUnitFlag & offMask) == 0)
                grid.add(aerialUnits);
            if ((UnitFlags.groundUnitFlag & offMask) == 0)
                grid.add(lightUnits);

        }
        return grid;
    }

    public final int randomRange(int min, int max)
    {
        // max must differ from min, or the modulo throws ArithmeticException.
        lookupCount++;
        return random.nextIntValue() % (max - min) + min;
    }

    /**
     * AI advances first, then agents unless the session is paused, then units. Quests, the pirate
     * ship, sound and effects run only when questManager is set; without one, an error is logged
     * every frame and effects do not advance.
     */
    public final void updateFrame(float dt)
    {
        ai.advance(dt);

        if (HudScreen.getInstance().getSession().pauseLevel == 0)
            updateAgents(dt, true);

        updateUnits(dt);

        if (questManager == null)
        {
            Logger.logError("No 'questManager' (class DefaultQuestManager) assigned!", null);
        }
        else
        {
            questManager.updateQuests(dt);

            if (getAudio().pirateShip != null)
                getAudio().pirateShip.update(dt);

            soundSystem.update(dt);
            updateEffects(dt);
        }
    }

    public final void updateUnits(float dt)
    {
        for (int i = 0; i < agentListener.getSize(); i++)
        {
            Combatant unit = (Combatant) agentListener.get(i);
            // hitRadius becomes the busy time in ticks. For example, a renderTime of 0.6 s at
            // tickRate 5 gives 3.
            unit.setRenderSpeed(tickRate * dt);
            unit.hitRadius = unit.renderTime * tickRate;
        }

        if (ShotTypes.getInstance() != null)
            ShotTypes.advanceAll(dt);
    }

    /**
     * Iterates backwards so removeAt does not skip the effect that moves into the freed slot.
     */
    public final void updateEffects(float dt)
    {
        for (int i = effects.getSize() - 1; i >= 0; i--)
        {
            effects.get(i).update();
            if (effects.get(i).isFinished())
                effects.removeAt(i);
        }
    }
}
