/*
 * Builds and maintains a village scene. It turns item and unit definitions into placed agents,
 * moving units and effects according to their type numbers. It can fill the scene from a scenario
 * layout, an opponent snapshot or a saved child list. Each of those loaders first calls
 * resetState, which replaces the world model's lists, event context and tile map and rebuilds the
 * build menu through ensurePanel and rebuildShop. refreshUi then redraws the border flags in
 * rebuildGrid and recomputes the order list in markFreeSpace, and the deploy methods move one
 * unit, potion or spell from GameplayScene.sharedState into the scene's game data and onto the
 * grid.
 */
package com.teltatra.engine;

import com.teltatra.collections.CombatantList;
import com.teltatra.collections.AwList;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.StringStyleSetMap;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.RouteSpriteList;
import com.teltatra.hugo.HugoAllianceDonations;
import com.teltatra.hugo.HugoBattleEventLog;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.engine.log.AnalyticsLog;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.spriter.TlvBlock;
import com.teltatra.analytics.game.events.BattleEvents;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.commands.BuildObjectAction;
import com.teltatra.a.j.t.alliance.CoopPage;
import com.teltatra.app.util.ChainArrays;
import com.teltatra.app.util.ItemDefinitionSorter;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.EntrySorter;
import com.teltatra.app.util.RecordSorter;
import com.teltatra.app.util.ResourceRecordSorter;
import com.teltatra.app.util.SpriteStatsSorter;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.app.util.ZoneSorter;
import com.teltatra.ui.binding.BuildingInfo;
import com.teltatra.ui.binding.BuildingTooltip;
import com.teltatra.ui.binding.ComponentFactory;
import com.teltatra.game.client.combat.replay.ReplayStepper;
import com.teltatra.ai.behavior.BombShot;
import com.teltatra.ai.behavior.GroupSnapshot;
import com.teltatra.ai.behavior.ItemEntry;
import com.teltatra.ai.behavior.PerkEntry;
import com.teltatra.ai.behavior.ShotLauncher;
import com.teltatra.ai.behavior.SkillEntry;
import com.teltatra.ai.behavior.SkillList;
import com.teltatra.ai.behavior.Turret;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.battle.unit.command.AgentSpawnCommand;
import com.teltatra.battle.unit.command.PlaceEmbassyTokenCommand;
import com.teltatra.battle.unit.command.PotionSpawnCommand;
import com.teltatra.ui.panel.ProductionSlot;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.game.client.world.scene.request.match.opponent.VillageSnapshot;
import com.teltatra.scene.Registry;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.unit.ActionConfig;
import com.teltatra.unit.Banner;
import com.teltatra.unit.BannerLoader;
import com.teltatra.unit.Barrier;
import com.teltatra.unit.BuildButtonTask;
import com.teltatra.unit.CatapultUnit;
import com.teltatra.unit.Chain;
import com.teltatra.unit.ChildList;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.CountRecord;
import com.teltatra.unit.Delay;
import com.teltatra.unit.EffectAction;
import com.teltatra.unit.EmbassyScreen;
import com.teltatra.unit.EmbassySlot;
import com.teltatra.unit.ExtendedRecord;
import com.teltatra.unit.FillState;
import com.teltatra.unit.FrameAnimation;
import com.teltatra.unit.ItemCount;
import com.teltatra.unit.ItemCountList;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.Mover;
import com.teltatra.unit.Profile;
import com.teltatra.unit.ProgressRecord;
import com.teltatra.unit.Projectile;
import com.teltatra.unit.ProjectileSettings;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.SceneData;
import com.teltatra.unit.ResourceAmount;
import com.teltatra.unit.SimpleEffect;
import com.teltatra.unit.SpriteStats;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.StaticUnitClassVariant;
import com.teltatra.unit.StaticUnitVariant;
import com.teltatra.unit.TimedAction;
import com.teltatra.unit.TrainTroopPanel;
import com.teltatra.unit.TrainingSlot;
import com.teltatra.unit.Unit;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.unit.UnitCommand;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.unit.UpgradeCommand;
import com.teltatra.unit.Walker;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class VillageScreen extends WorldPersistor
        implements RecordSorter, ZoneSorter, EntrySorter {
    /**
     * Map column last passed to applyLoot, which is the only method here that writes it (selectedY
     * likewise).
     */
    public int selectedX;
    public int selectedY;
    /**
     * Category name to style set for the build menu. ensurePanel creates it lazily and rebuildShop
     * fills it, so it stays null until resetState or rebuildShop first runs.
     */
    public StringStyleSetMap buildingMenu;
    /**
     * Set by applyLoot from the facts' retryCount; it is reset to 0 when that count is 0.
     */
    public int lootAmount = 0;
    /**
     * Faction style (0 to 2) of a shown opponent base: BoardScreen picks its palette and StaticUnit
     * its sprite set from it. Set by loadOpponentBase from the opponent's faction.
     */
    public int style = 0;
    /**
     * Created anew at the end of clearBuildings and resetBuildings, and null until one of them has
     * run.
     */
    public SaveDataLoader helper = null;
    /**
     * Scratch list reused by markFreeSpace. It is cleared at the start of each call and then
     * copied into the scene's orders, so its contents only hold the last call's result.
     */
    public PlacedUnitList selection = PlacedUnitList.withCapacity(30);
    /**
     * ensurePanel and rebuildShop loop over this array, but rebuildShop files templates under the
     * same names written as literals for defenseBonus 0 to 3, so renaming an entry here also needs
     * the matching literal changed there.
     */
    public String[] categoryNames = {"ResourceBuildings", "MilitaryBuildings", "DefensiveBuildings", "DecorationBuildings"};

    /**
     * Construction and setup in one call. init binds the screen to parent through withBase and
     * returns the same instance.
     */
    public static VillageScreen create(HudScreen parent) {
        return (new VillageScreen()).init(parent);
    }
    
    /**
     * Sorts in descending order of kind, the sort order the server classes set, so a higher kind
     * comes first: keys 5, 3 and 9 end up as 9, 5, 3. Equal keys compare as 0. The two overloads
     * below use the same rule.
     */
    @Override
    public int compare(ResourceRecord lhs, ResourceRecord rhs) {
        int retVal = 0;
        retVal = lhs.kind > rhs.kind ? -1 : (lhs.kind < rhs.kind ? 1 : 0);
        return retVal;
    }

    @Override
    public int compare(SpriteStats lhs, SpriteStats rhs) {
        int retVal = 0;
        retVal = lhs.kind > rhs.kind ? -1 : (lhs.kind < rhs.kind ? 1 : 0);
        return retVal;
    }

    @Override
    public int compare(ItemDefinition lhs, ItemDefinition rhs) {
        int retVal = 0;
        retVal = lhs.kind > rhs.kind ? -1 : (lhs.kind < rhs.kind ? 1 : 0);
        return retVal;
    }


    /**
     * Spawns through the building queue's command handler instead of creating the unit directly.
     * The result is cast to Combatant, so the command must produce one; deployPrepared casts it
     * further to ShotLauncher.
     */
    public final Combatant placeBuilding(SpriteStats unitClass, int flags, int x, int y, boolean placement, PlacedUnit trigger) {
        return (Combatant)((BuildingQueue.getInstance().handleCommand(
                AgentSpawnCommand.create(unitClass.id, flags, x, y, placement, trigger))));
    }

    /**
     * Only a record whose count is 2 gives an effect: a Projectile built from the record, which
     * must then be a ProjectileSettings. Every other count returns null.
     */
    public EffectAction createDisplayItem(ResourceRecord def) {
        EffectAction retVal = null;

        switch (def.count) {
            default:
                break;
            
            case 2:
                retVal = Projectile.create((ProjectileSettings)def, this.getCityState());
                break;
        }
        
        return retVal;
    }
    
    /**
     * Spawns by record id at the grid point through the building queue. deployTraining uses it,
     * and so does the level 1 case of deployPrepared.
     */
    public final EffectAction createCachedItem(ResourceRecord def, int x, int y) {
        return (EffectAction)((BuildingQueue.getInstance().handleCommand(PotionSpawnCommand.create(def.id, x, y))));
    }

    /**
     * amount 0 builds a Combatant at the given level on the HUD menu's pathing map, and 1 or 5
     * builds a ShotLauncher at that level. Any other amount goes to createObject, which does not
     * take a level.
     */
    public final RouteSprite createUnit(SpriteStats unitClass, int level) {
        RouteSprite retVal;
        
        switch (unitClass.amount) {
            default:
                retVal = this.createObject(unitClass);
                break;

            case 0:
                retVal = Combatant.createFrom((Unit)unitClass, this.getCityState(), level, HudScreen.getInstance().getMenu().pathing);
                break;
            
            case 1:
            case 5:
                retVal = ShotLauncher.create((Unit)unitClass, this.getCityState(), level);
                break;
        }
        
        return retVal;
    }

    @Override
    public PlacedUnit cloneAgentWith(PlacedUnit initialState, Chain chain) {
        // The children must be read before super.cloneAgentWith runs so that they can be moved to
        // the clone. Both initialState and the clone are cast to StaticUnit, so both must be one.
        CombatantList children = ((StaticUnit)(initialState)).getChildUnits();
        PlacedUnit retVal = super.cloneAgentWith(initialState, chain);
        StaticUnit copy = (StaticUnit)(retVal);
        // The clone takes over the children of the original unit.
        if (children != null) {
            for (int i = 0; i < children.getSize(); i++) {
                copy.addChild(children.get(i));
                children.get(i).getController().attach(copy.getRenderedUnit());
            }
        }
        ((StaticUnit)(initialState)).clearChildUnits();
        return retVal;
    }
    
    /**
     * Picks the agent type from unitType. Each case casts def to a specific class, so the
     * definition's runtime type must match its model number. Unlisted numbers fall back to a plain
     * StaticUnit.
     */
    @Override
    public PlacedUnit createAgent(ItemDefinition def, int category) {
        PlacedUnit retVal;
        
        switch (def.unitType) {
            default:
                // Every number without its own case lands here, 13 or 17 for example, so such a
                // definition must be a StaticUnitClass.
                retVal = StaticUnit.obtain((StaticUnitClass)(def), this.getWorldModel(), category);
                break;
                
            case 8:
                retVal = Banner.create((StaticUnitClass)(def), this.getWorldModel(), category);
                break;

            case 6:
                retVal = UnitCommand.createWith((TrainTroopPanel)(def), this.getWorldModel(), category);
                break;
                
            case 9:
                retVal = ExtendedRecord.of((CountRecord)(def), this.getWorldModel(), category);
                break;
            
            case 10:
                retVal = UpgradeCommand.createWith((ItemCount)(def), this.getWorldModel(), category);
                break;
                
            case 5:
                retVal = FillState.createWith((StaticUnitClass)(def), this.getWorldModel(), category);
                break;
            
            case 4:
                retVal = Mover.create((StaticUnitClass)(def), this.getWorldModel(), category);
                break;
                
            case 18:
                retVal = CatapultUnit.createWith((TrainingSlot)(def), this.getWorldModel(), category);
                break;
            
            case 11:
                retVal = BuildButtonTask.create((ItemCountList)(def), this.getWorldModel(), category);
                break;
                
            case 7:
                retVal = SimpleEffect.create((Barrier)(def), this.getWorldModel(), category);
                break;

            case 15:
                retVal = BannerLoader.create((Delay)(def), this.getWorldModel(), category);
                break;
            
            case 16:
                retVal = StaticUnitVariant.obtain((StaticUnitClassVariant)(def), this.getWorldModel(), category);
                break;
            case 12:
                retVal = EmbassyScreen.createAt((EmbassySlot)(def), this.getWorldModel(), category);
                break;

            case 14:
                retVal = TimedAction.create((ActionConfig)(def), this.getWorldModel(), category);
                break;           
        }
        
        return retVal;
    }
    
    @Override
    public PlacedUnit createAgentAt(ItemDefinition def, int x, int y, Sprite onAttached) {
        // Only forwards to the base class. place wraps this with the fit and free checks, while
        // loadLayout calls it directly and skips them.
        PlacedUnit retVal = super.createAgentAt(def, x, y, onAttached);
        return retVal;
    }
    
    
    @Override
    public void onAgentUpdate(PlacedUnit placedObject) {
        super.onAgentUpdate(placedObject);
    }
    
    @Override
    public void onAgentReset(PlacedUnit placedObject) {
        super.onAgentReset(placedObject);
    }
    
    /**
     * Rebuilds the scene's order list. It flood-fills the world model's pathing map from the
     * cursor tile with the arguments 13 and 32, then keeps each live tracked unit whose footprint
     * holds no tile with bit 32 set. movingObj picks the source list: true means all world agents,
     * false means only the current orders. refreshUi calls this with -42, -42 and true, and
     * selectAt passes a tapped tile and false.
     */
    public final void markFreeSpace(int cursorGridX, int cursorGridY, boolean movingObj) {
        PlacedUnitList trackedUnits = null;
         selection.clear();
        this.getWorldModel().pathing.floodFill(cursorGridX, cursorGridY, 13, 32);
        
        if (movingObj) {
            trackedUnits = this.getCityState().worldAgents;
        } else {
            trackedUnits = this.getCityState().getOrders();
        }
        
        for (int i = 0; i < trackedUnits.getSize(); i++) {
            if (!(trackedUnits.get(i)).destroyed) {
                int objectX = trackedUnits.get(i).x;
                int objectY = trackedUnits.get(i).y;
                // The scale is used as the footprint's width and height in tiles, truncated to
                // int.
                int objectW = (int)(trackedUnits.get(i).getScaleX());
                int objectH = (int)(trackedUnits.get(i).getScaleY());

                // The margin values are clamped to -44..44. Example: a unit at x -44 with width 3
                // gets flagX -44 instead of -45 and flagW 5.
                int flagX = (int)(MathUtil.clamp(objectX - 1, -44.0f, 44.0f));
                
                int flagY = (int)(MathUtil.clamp(objectY - 1, -44.0f, 44.0f));
                
                int flagW = (int)(MathUtil.clamp(objectW + 2, -44.0f, 44.0f));
                
                int flagH = (int)(MathUtil.clamp(objectH + 2, -44.0f, 44.0f));
                
                // Model 19 is checked with a one-tile margin around its footprint.
                if (!(!(trackedUnits.get(i).getDef().buildingType == 19))) {
                    objectX = flagX;
                    objectY = flagY;
                    objectW = flagW;
                    objectH = flagH;
                }

                // Tiles are read from the HUD menu's pathing map, not through getWorldModel as in
                // the flood fill above.
                TileMap grid = HudScreen.getInstance().getMenu().pathing;
                
                // Units of types 4, 14, 15, 16 and 18 are left out of the result whatever their
                // tiles hold.
                if ((trackedUnits.get(i).getDef().unitType != 4) &&
                    (trackedUnits.get(i).getDef().unitType != 14) &&
                    (trackedUnits.get(i).getDef().unitType != 18) &&
                    (trackedUnits.get(i).getDef().unitType != 16) &&
                    (trackedUnits.get(i).getDef().unitType != 15)
                    ) {
                    boolean occupied = false;
                    
                    // The labelled break ends both loops at the first tile with bit 32, so one
                    // such tile is enough to exclude the unit. A footprint of zero width or height
                    // has no tiles, so the unit is kept.
                    rowLoop: for (int rx = objectX; rx < (objectX + objectW); rx++) {
                        for (int ry = objectY; ry < (objectY + objectH); ry++) {
                            if (((grid.getTile(rx, ry).getFlags() & 32) != 0)) {
                                occupied = true;
                                break rowLoop;
                            }
                        }
                    }

                    if (!occupied) {
                        selection.add(trackedUnits.get(i));
                    }
                }
            }
        }

        // selection holds its own references. Clearing the orders therefore keeps the chosen units
        // even when the orders were the source list (movingObj false).
        this.getCityState().clearOrders();
        this.getCityState().getOrders().addAll(selection.toArray());
    }
    

    /**
     * Builds a fixed layout from a scenario. Each start id is looked up as a StaticUnitClass,
     * placed with createAgentAt without the checks in place, linked to its storage resources and
     * then given its parameters. The id, x and y arrays are read at the same index, so the
     * position arrays must be at least as long as the id array; startParam and startParam2 may be
     * shorter.
     */
    public final void loadLayout(HugoBattleEventLog scenario) {
        StaticUnitClass unitClass;
        resetState();

        ObjectRegistry instanceStore = ComponentBase.getInstance().store;
        int entryCount = scenario.startStaticUnitId.length;
        
        for (int i = 0; i < entryCount; i++) {
            unitClass = (StaticUnitClass)(PersistentDataScreen.getInstance().getSaveState().lookupClass(scenario.startStaticUnitId[i]));

            PlacedUnit placedObject = createAgentAt(unitClass,
                    scenario.startXPosition[i], scenario.startYPosition[i], null);
            
            // State 1 and a zero start are the defaults. The startParam2 flag below replaces both
            // with a backdated start and state 2.
            placedObject.state = 1;
            placedObject.cooldownStart = 0.0;
            
            
            // storageCapacities must be at least as long as storageResources, because both are read
            // at the same index.
            if (unitClass.storageResources != null) {
                for (int j = 0; j < unitClass.storageResources.length; j++) {
                    // Each link carries the capacity as its Y value and, as its source, the agent
                    // found for the resource id.
                    ResourceAmount link = ResourceAmount.newInstance();
                    link.setValueY(unitClass.storageCapacities[j]);
                    link.source = instanceStore.findAgent(unitClass.storageResources[j]);
                    placedObject.slots.add(link);
                }
            }
            
            // For units without textures, the parameter is an effect amount, applied only for
            // buildingType 7 or 13 through the first requirement's agent. For textured units, it
            // becomes the timer.
            if (i < scenario.startParam.length) {
                if ((unitClass == null) ||
                    (unitClass.productionProfitResources == null) ||
                    (unitClass.productionProfitResources.length <= 0)) {
                    
                    // These two types read storageResources[0], so such a class needs at least one
                    // storage resource.
                    if ((unitClass.buildingType == 7) || (unitClass.buildingType == 13)) {
                        placedObject.applyEffect(instanceStore.findAgent(unitClass.storageResources[0]), scenario.startParam[i], 1, false);
                    }
                } else {
                    placedObject.timer = scenario.startParam[i];
                }
            }
            
            if ((scenario.startParam2 != null) &&
                (i < scenario.startParam2.length) &&
                (scenario.startParam2[i] == 1)
                ) {
                
                // Backdates the start by one full upgradeTimeInSeconds, so the cooldown counts as already
                // elapsed. Example: at time 5000 with upgradeTimeInSeconds 300 the start is 4700, and
                // restoreAgent then finds 4700 + 300 - 5000 = 0 remaining.
                placedObject.cooldownStart = (TimeOffset.instance.getTime() - unitClass.upgradeTimeInSeconds);
                placedObject.state = 2;
            }

            // A Mover is only moved to a nearby spot. Every other type has its occupancy computed,
            // and type 11 first receives 1000 of slots 0 and 1.
            if (unitClass.unitType == 4) {
                ((Mover)(placedObject)).relocateNearby();
            } else {
                if (unitClass.unitType == 11) {
                    placedObject.applyEffect(PersistentDataScreen.getInstance().getSaveState().findSlotById(0), 1000, 1, false);
                    placedObject.applyEffect(PersistentDataScreen.getInstance().getSaveState().findSlotById(1), 1000, 1, false);
                }
                placedObject.computeOccupancy();
            }
        }

        // An attackBonus of exactly 0 counts as unset and gives a multiplier of 1. Any other
        // value, negatives included, is used as it is.
        HudScreen.getInstance().getState().speedMultiplier =
                (0.0f == scenario.attackBonus) ? 1.0f : scenario.attackBonus;
        
        // The options refresh and refreshUi run once, after every entry has been placed, so the
        // grid flags and orders cover the whole layout.
        HudScreen.getInstance().getOptions().refreshAll();
        
        refreshUi();
    }

    /**
     * Shows an opponent's base. Units with a nonzero defId are restored into this screen, Movers
     * are relocated and type 11 units are filled with 1000 of slots 0 and 1. The level for loot
     * scaling comes from the last restored unit whose parent is an ItemCountList. After the loot
     * is scaled, each StaticUnit is handed to the building queue as a snapshot.
     */
    public final void loadOpponentBase(VillageSnapshot data) {
        ItemCountList buildMenu = null;
         resetState();
        this.style = data.userInfo.faction;
        
        // An empty base is only reported to analytics. No refresh follows, so the screen stays as
        // resetState left it.
        if (data.units.length <= 0) {
            AnalyticsLog.trackEvent(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("ERROR! User ", NumberFormat.format(data.userInfo.flags)), "("), data.userInfo.userName), ") has no buildings in their base at all. "));
        } else {
            for (int i = 0; i < data.units.length; i++) {
                PlacedUnit placedObject = data.units[i];
                
                if (placedObject.defId != 0) {
                    placedObject.restore(this);

                    if (placedObject.parent instanceof ItemCountList) {
                        buildMenu = (ItemCountList)(placedObject.parent);
                    }

                    if (((ItemDefinition)(placedObject.parent)).unitType == 4) {
                        ((Mover)(placedObject)).relocateNearby();
                    } else {
                        if (((ItemDefinition)(placedObject.parent)).unitType == 11) {
                            placedObject.applyEffect(PersistentDataScreen.getInstance().getSaveState().findSlotById(0), 1000, 1, false);
                            placedObject.applyEffect(PersistentDataScreen.getInstance().getSaveState().findSlotById(1), 1000, 1, false);
                        }
                    }
                }
            }

            HudScreen.getInstance().getMenu().eventContext.rebuild();
            int townhallLevel = buildMenu.getLevel();
            // Positive when the opponent's level is above loadCount.
            int distance = (townhallLevel - GameScreen.getInstance().loadCount);

            // Scales the opponent's loot by up to +/-100% depending on the level difference.
            float inflation = MathUtil.clamp((float)(distance), -10.0f, 10.0f) * 0.1f + 1.0f;
            
            // Loot is 20% of the grind, capped at 198000 before scaling. Example: a grind of
            // 500000 at distance 3 gives min(100000, 198000) = 100000, times 1.3, which is 130000.
            // A distance of -10 or less gives 0, and 10 or more doubles the amount.
            data.userInfo.primaryGrind = (int)(inflation *
                    MathUtil.min(0.2f * (float)(data.userInfo.primaryGrind), 198000.0f));

            data.userInfo.secondaryGrind = (int)(inflation *
                    MathUtil.min(0.2f * (float)(data.userInfo.secondaryGrind), 198000.0f));
            
            data.userInfo.applyProfile();
            
            getWorldModel().eventContext.rebuild();
            
            for (int i = 0; i < data.units.length; i++) {
                // Units that the cast turns into null are skipped.
                StaticUnit filledSlot = NativeCast.cast(StaticUnit.class,
                        data.units[i]);
                
                if (filledSlot != null) {
                    BuildingQueue.getInstance().addSnapshot(filledSlot);
                }
            }

            HudScreen.getInstance().getOptions().refreshAll();
            refreshUi();
        }
    }

    /**
     * Credits loot for the map cell (mapX, mapY). The gold and wax amounts are the facts' values
     * minus what ClientState already holds for that cell. The first type 11 world agent takes up
     * to 1000 of each, and the remainder goes through the event context's stepUnit together with
     * the facts' timeoutMs as slot 2. The cell is then remembered in selectedX and selectedY.
     */
    public final void applyLoot(TlvBlock facts, int mapX, int mapY) {
        ReplayStepper counters = NativeCast.cast(ReplayStepper.class,
                HudScreen.getInstance().getMenu().eventContext);
        
        
        Registry worldData = PersistentDataScreen.getInstance().getSaveState();
        ClientState infoProxy = ClientState.createDefault();
        
        // The cell index is the length of CoopPage.regionLevels[mapX] plus mapY. Example: a row of
        // length 5 and mapY 1 give index 6.
        int gold = facts.sizeHint - ClientState.getInstance().getSpResourceGold(CoopPage.regionLevels[mapX].length + mapY);
        int wax = facts.flagsWord - ClientState.getInstance().getSpResourceWax(CoopPage.regionLevels[mapX].length + mapY);

        // The first storage building takes up to 1000 of each resource, the rest goes to the counters.
        for (int i = 0; i < getVillage().getMenu().worldAgents.getSize(); i++) {
            PlacedUnit destroyedBuilding = getVillage().getMenu().worldAgents.get(i);

            if ((destroyedBuilding.defId != 0) &&
                (((ItemDefinition)(destroyedBuilding.parent)).unitType == 11)) {
                
                destroyedBuilding.applyEffect(
                        PersistentDataScreen.getInstance().getSaveState().findSlotById(0), MathUtil.minInt(1000, gold), 1, false);
                
                destroyedBuilding.applyEffect(
                        PersistentDataScreen.getInstance().getSaveState().findSlotById(1), MathUtil.minInt(1000, wax), 1, false);
                
                // Example: gold 2500 leaves 1500 for the counters, while gold 400 is taken here in
                // full and leaves 0.
                gold -= MathUtil.minInt(1000, gold);
                wax -= MathUtil.minInt(1000, wax);
                break;
            }
        }
        
        counters.stepUnit(worldData.findSlotById(0), gold, 1, false, infoProxy);
        counters.stepUnit(worldData.findSlotById(1), wax, 1, false, infoProxy); 
        counters.stepUnit(worldData.findSlotById(2), facts.timeoutMs, 1, false, infoProxy);
        
        if (0 != facts.retryCount) {
            this.lootAmount = facts.retryCount;
        } else {
            this.lootAmount = 0;
        }
        
        this.selectedX = mapX;
        this.selectedY = mapY;
    }

    /**
     * Restores a saved base from a child list. Units with a nonzero defId are restored, each
     * Walker loses its controller while the battle's attackType is nonzero, and types 4 and 8 are
     * moved nearby. It then rebuilds the event context, refreshes the options, rebuilds both
     * armies in ClientState and creates a new helper, with no refreshUi call.
     */
    public final void clearBuildings(ChildList data) {
        resetState();

        // The shared stock is created once and kept across later loads, since resetState does not
        // touch it.
        if (GameplayScene.sharedState == null) {
            GameplayScene.sharedState = (GroupSnapshot.create());
        }

        BattleScene battle = HudScreen.getInstance().getState();

        for (int ruinCounter = 0; ruinCounter < data.children.length; ruinCounter++) {
            PlacedUnit brokenBuilding = data.children[ruinCounter];
            
            if (brokenBuilding.defId != 0) {
                brokenBuilding.restore(this);

                if ((battle.attackType != 0) && (brokenBuilding instanceof Walker)) {
                    ((Walker)(brokenBuilding)).controller = null;
                }
                
                if ((((ItemDefinition)(brokenBuilding.parent)).unitType == 4) ||
                    (((ItemDefinition)(brokenBuilding.parent)).unitType == 8)) {
                    brokenBuilding.relocateNearby();
                }
            }
        }

        HudScreen.getInstance().getMenu().eventContext.rebuild();
        HudScreen.getInstance().getOptions().refreshAll();

        ClientState.getInstance().rebuildTroopArmy();
        ClientState.getInstance().rebuildArmyFromBuilding();
        helper = SaveDataLoader.create(this);
    }

    /**
     * Sorts the three definition arrays in place, in descending kind (sort order), using this object
     * as comparator.
     */
    public final void applyEffects(SceneData data, boolean duplicate) {
        ItemDefinitionSorter.sort(data.sprites, this);
        SpriteStatsSorter.sort(data.tiles, this);
        ResourceRecordSorter.sort(data.labels, this);
    }

    /**
     * Moves every queued hero slot from the shared stock into one ProductionSlot placed at the
     * grid point. Each entry is added to the slot as often as its value says and is also recorded
     * in the scene's heroSlots. With an empty or absent queue nothing is placed and null is
     * returned. When poor is false, a delete request is also executed on GameScreen.taskQueue.
     */
    public final ProductionSlot buildUnitQueue(int gridX, int gridY, boolean poor) {
        ProductionSlot placedBuilding = null;
        SkillList queue = GameplayScene.sharedState.heroSlots;

        if ((queue != null) && (queue.size() > 0)) {
            placedBuilding = (ProductionSlot)(BuildingQueue.getInstance().handleCommand(PlaceEmbassyTokenCommand.create(gridX, gridY)));
            for (int i = 0; i < queue.size(); i++) {
                SkillEntry entry = queue.get(i);
                
                // Example: an entry with value 3 adds its skill three times to the slot and adds 3
                // to heroSlots.
                for (int j = 0; j < entry.getValue(); j++) {
                    placedBuilding.addPendingItem(entry.skill);
                }
                
                this.getCityState().gameData.heroSlots.add(entry.skill, entry.getValue());
            }
            
            // Because the queue is cleared after the loop, a second call finds it empty and
            // returns null.
            queue.clear();
            
            if (!poor) {
                HugoAllianceDonations.delete(
                        GameScreen.taskQueue, -1).execute();
            }
        }

        return placedBuilding;
    }

    /**
     * The same effect object is added both to the HUD options and to the scene's waypoints.
     */
    public final EffectAction createAndPlace(ResourceRecord item) {
        EffectAction potion = createDisplayItem(item);
        
        this.getVillage().getOptions().addElement(potion);
        this.getCityState().addWaypoint(potion);
        return potion;
    }

    /**
     * amount 3 or 4 gives a BombShot and 2 gives a Turret. Anything else gives a Combatant with
     * level -1 on the HUD menu's pathing map. createUnit handles 0, 1 and 5 itself, so from there
     * only other amounts reach this method.
     */
    @Override
    public RouteSprite createObject(SpriteStats unitClass) {
        RouteSprite retVal;
        
        switch (unitClass.amount) {
            default:
                retVal = Combatant.createFrom((Unit)unitClass, this.getCityState(), -1, HudScreen.getInstance().getMenu().pathing);
                break;
            
            case 3:
            case 4:
                retVal = BombShot.create((Unit)unitClass, this.getCityState());
                break;
            
            case 2:
                retVal = Turret.create((Unit)unitClass, this.getCityState());
                break;
        }
        
        return retVal;
    }

    /**
     * Like clearBuildings, but ends with a UI refresh, relocates only model 4 and rebuilds only the
     * troops' army (the camp's defenders come from GameplayScene.tick).
     */
    public final void resetBuildings(ChildList city) {
        resetState();

        if (GameplayScene.sharedState == null) {
            GameplayScene.sharedState = (GroupSnapshot.create());
        }

        for (int ruinCounter = 0; ruinCounter < city.children.length; ruinCounter++) {
            PlacedUnit brokenBuilding = city.children[ruinCounter];
            
            if (brokenBuilding.defId != 0) {
                // Zeroing the id before restore is the one step this loop has that clearBuildings
                // lacks.
                brokenBuilding.id = 0;
                brokenBuilding.restore(this);

                if (((ItemDefinition)(brokenBuilding.parent)).unitType == 4) {
                    ((Mover)(brokenBuilding)).relocateNearby();
                }
            }
        }

        HudScreen.getInstance().getMenu().eventContext.rebuild();
        HudScreen.getInstance().getOptions().refreshAll();
        refreshUi();
        ClientState.getInstance().rebuildTroopArmy();
        helper = SaveDataLoader.create(this);
    }

    /**
     * Visits each chain in the item's chains, and an item without chains is left alone. If indexOf
     * returns -1, the walk ends at once.
     */
    public final void clearTargets(ItemDefinition item) {
        if (item.chains != null) {
            for (int i = 0; i < item.chains.length; i++) {
                Chain setup = item.chains[i];
                int targetIndex = setup.indexOf(item);
                boolean quit = false;
                
                // Walks back from the item's position to the first empty slot of the chain.
                while (!quit && (targetIndex >= 0)) {
                    if (setup.getAt(targetIndex) != null) {
                        targetIndex--;
                        continue;
                    }

                    quit = true;
                }
            }
        }
    }

    /**
     * Takes one unit from the shared unitSlots at the given index, records it in the scene's
     * unitSlots and queues its spawn on the HUD menu at the grid point. The ClientState troop
     * counter is lowered only while the battle is not deploying. Returns false and changes nothing
     * when the entry is missing or has a value of 0.
     */
    public final boolean deployFromStock(int index, int gridX, int gridY, boolean poor) {
        boolean dataChanged = false;
        SkillEntry entry = GameplayScene.sharedState.unitSlots.find(index);

        if ((entry != null) && (entry.getValue() > 0)) {
            dataChanged = true;
            entry.setValue(entry.getValue() - 1);
            getCityState().gameData.unitSlots.add(entry.skill, 1);

            if (!HudScreen.getInstance().getState().isDeploying()) {
                ClientState.getInstance().decrementTroopCounter(entry.skill.capacity, !poor);
            }

            // ELITE is OR-ed onto the default flags, so an elite unit keeps the default bits as
            // well.
            int genes = UnitFlags.DEFAULT;
            if (entry.skill.elite) {
                genes = (UnitFlags.DEFAULT | UnitFlags.ELITE);
            }
            
            HudScreen.getInstance().getMenu().queueSpawn(null, entry.skill, gridX, gridY, genes);
        }

        return dataChanged;
    }

    public final VillageScreen init(HudScreen parent) {
        super.withBase(parent);
        return this;
    }

    /**
     * The same stock step as deployFromStock, applied to upgradeSlots. One perk is taken,
     * recorded, removed from ClientState's potions and spawned at the grid point through
     * createCachedItem, and then an analytics event is tracked. Returns true only when a perk was
     * taken.
     */
    public final boolean deployTraining(int index, int gridX, int gridY, boolean poor) {
        boolean dataChanged = false;
        PerkEntry entry = GameplayScene.sharedState.upgradeSlots.find(index);
        
        if ((entry != null) && (entry.getValue() > 0)) {
            dataChanged = true;
            entry.setValue(entry.getValue() - 1);
            this.getCityState().gameData.upgradeSlots.add(entry.perk, 1);
            ClientState.getInstance().removePotion(entry.perk, !poor);
            createCachedItem(entry.perk, gridX, gridY);
            BattleEvents.trackEvent(-2147483639);
        }

        return dataChanged;
    }

    /**
     * Spends one item from the shared spellSlots. Level 0 spawns groups of units around the target
     * tile, and level 1 spawns the record named by the item's bonusValue through createCachedItem.
     * Any other level is only counted and removed from the stock.
     */
    public final boolean deployPrepared(int index, int gridX, int gridY, boolean poor) {
        boolean dataChanged = false;
        ItemEntry entry = GameplayScene.sharedState.spellSlots.find(index);

        if ((entry != null) && (entry.getValue() > 0)) {
            dataChanged = true;
            entry.setValue(entry.getValue() - 1);
            this.getCityState().gameData.spellSlots.add(entry.item, 1);
            ClientState.getInstance().decrementBattleCard(entry.item.id, !poor);
            Vec22 probeTarget;

            switch (entry.item.level) {
                default:
                    break;

                case 0:
                    FrameAnimation item = (FrameAnimation)(entry.item);
                    int patternIndex = 0;

                    // Spawn offsets around the target tile, tried in turn until enough units are placed.
                    Vec22[] patternPaths = {
                        Vec22.of(0.0f, 0.0f),
                        Vec22.of(-1.0f, 0.0f),
                        Vec22.of(0.0f, 1.0f),
                        Vec22.of(0.0f, -1.0f),
                        Vec22.of(1.0f, 0.0f),
                        Vec22.of(-1.0f, 1.0f),
                        Vec22.of(1.0f, 1.0f),
                        Vec22.of(1.0f, -1.0f),
                        Vec22.of(-1.0f, -1.0f)
                    };

                    // firstFrames gives each group's unit id and secondFrames its size, both read
                    // at the same index. patternIndex is not reset between groups, so each group
                    // starts at the offset after the one where the previous group stopped.
                    for (int i = 0; i < item.secondFrames.length; i++) {
                        Unit template = (Unit)(PersistentDataScreen.getInstance().getSaveState().getUnit(item.firstFrames[i]));
                        int flips = 0;
                        int misses = 0;

                        // Only a successful placement counts toward the group, so offsets keep
                        // being tried until the count is reached or a full round of offsets fails.
                        while ((flips < item.secondFrames[i]) && (misses < patternPaths.length)) {
                            probeTarget = Vec22.of(gridX, gridY);
                            probeTarget.add(patternPaths[patternIndex]);
                            misses++;

                            // A probe is used only when its tile is in bounds and none of the low
                            // four flag bits is set there.
                            if (this.getCityState().pathing.inBounds((int)(probeTarget.x), (int)(probeTarget.y))) {
                                if ((this.getCityState().pathing.getFlags((int)(probeTarget.x), (int)(probeTarget.y)) & 15) == 0) {
                                    int gene = UnitFlags.DEFAULT;

                                    if (template.elite) {
                                        gene = (UnitFlags.DEFAULT | UnitFlags.ELITE);
                                    }

                                    ShotLauncher navigator = (ShotLauncher)(this.placeBuilding(template, gene, (int)(probeTarget.x), (int)(probeTarget.y), true, null));
                                    flips++;
                                    // A success resets the miss count, so one free tile found
                                    // after eight failures gives the group another full round of
                                    // offsets.
                                    misses = 0;
                                }
                            }

                            patternIndex++;

                            // Wraps back to the first offset after the ninth.
                            if (patternIndex >= patternPaths.length) {
                                patternIndex = 0;
                            }
                        }
                    }
                    break;

                case 1:
                    ProgressRecord jackpot = (ProgressRecord)(entry.item);
                    createCachedItem(PersistentDataScreen.getInstance().
                            getSaveState().nodeById(jackpot.bonusValue), gridX, gridY);

                    break;
            }
        }

        return dataChanged;
    }

    /**
     * The definition is read before super.destroyAgent runs. Outside an attack (attackType 0) the
     * object is removed from the world model's pathing map. During an attack, only Movers and
     * buildingType 19 Banners have their footprint flags cleared. Then the definition's chains are
     * walked, and a rendered unit that is still alive is asked to destroy itself.
     */
    @Override
    public void destroyAgent(PlacedUnit target) {
        StaticUnit doomed = null;
        ItemDefinition targetSpec = target.getDef();

        super.destroyAgent(target);

        if (HudScreen.getInstance().getState().attackType == 0) {
            this.getWorldModel().pathing.removeObject(target);
        } else {
            // && binds tighter than ||, so every Mover qualifies but a Banner only does with
            // buildingType 19.
            if ((target instanceof Mover) ||
                    (target instanceof Banner) &&
                    (((Banner)(target)).getUnitClass().buildingType == 19)) {

                for (int x = target.x; x < (target.x + target.getScaleX()); x++) {
                    for (int y = target.y; y < (target.y + target.getScaleY()); y++) {
                        // Mask 12 removes only bits 4 and 8 from each footprint tile, and all
                        // other flags on those tiles stay.
                        int layerMask = 12;
                        this.getWorldModel().pathing.removeFlag(x, y, layerMask);
                    }
                }
            }
        }

        clearTargets(targetSpec);
        doomed = NativeCast.cast(StaticUnit.class, target);

        // The rendered unit is destroyed only if it exists and is not already destroyed, so a
        // repeated call leaves it alone.
        if ((doomed != null) && (doomed.getRenderedUnit() != null) &&
                !doomed.getRenderedUnit().destroyed) {

            doomed.getRenderedUnit().requestDestroy(true);
        }
    }

    /**
     * Finishes a unit's cooldown early. A running cooldown is converted to a cell index and first
     * tested through computeOffset on item 21 with a last argument of true. A nonzero result
     * aborts with false and leaves the unit as it was. Otherwise computeOffset runs again with
     * false, and the start is backdated.
     */
    @Override
    public boolean restoreAgent(PlacedUnit target) {
        boolean dataChanged = false;

        Registry worldData = PersistentDataScreen.getInstance().getSaveState();
        ItemDefinition unitSpec = target.getDef();

        // Example: a start of 1000, an upgradeTimeInSeconds of 600 and a time of 1300 leave 300 remaining.
        double cooldownRemaining = (target.cooldownStart + unitSpec.upgradeTimeInSeconds -
                TimeOffset.instance.getTime());

        int progress;

        // A running cooldown can only be skipped if its cost can be paid.
        if (cooldownRemaining > 0) {
            progress = GameScreen.getInstance().toCellIndex(cooldownRemaining);

            if (getWorldModel().eventContext.computeOffset(worldData.findItem(21), progress, -1, true) != 0) {
                return dataChanged;
            }
        } else {
            progress = 0;
        }

        // For a cooldown that has already finished, this still runs, with progress 0.
        getWorldModel().eventContext.computeOffset(worldData.findItem(21), progress, -1, false);

        // Backdating the start by one upgradeTimeInSeconds marks the cooldown as finished.
        target.cooldownStart = (GameScene.getInstance().getController().getElapsedTime() -
                target.getDef().upgradeTimeInSeconds);

        dataChanged = true;

        return dataChanged;
    }

    /**
     * createAgentAt and getWorldModel under the names the build commands use. A building is placed
     * only where it fits on the map and no other stands; elsewhere place returns null.
     */
    public final PlacedUnit place(ItemDefinition def, int x, int y, Sprite onAttached) {
        if (!getWorldModel().pathing.canFit(def, x, y) || !getWorldModel().pathing.isFree(def, x, y, null)) {
            return null;
        }
        return createAgentAt(def, x, y, onAttached);
    }

    public final WorldModel getBattleState() {
        return getWorldModel();
    }

    /**
     * A cast of getAttached, so the attached object must be a HudScreen.
     */
    public final HudScreen getVillage() {
        return (HudScreen)(this.getAttached());
    }
    
    /**
     * A cast of the world model, so every caller of getCityState or getMenu relies on the world
     * model being a GameplayScene.
     */
    public final GameplayScene getCityState() {
        return (GameplayScene)(this.getWorldModel());
    }

    /**
     * The gameplay scene under the name the menus and commands use for it.
     */
    public final GameplayScene getMenu() {
        return getCityState();
    }
    
    /**
     * refreshUi under the name the commands use.
     */
    public final void refresh() {
        refreshUi();
    }

    /**
     * The grid flags are redrawn first, then the options path is rebuilt, then markFreeSpace runs
     * from tile (-42, -42) over all world agents.
     */
    public final void refreshUi() {
        rebuildGrid();
        getVillage().getOptions().buildPath();
        markFreeSpace(-42, -42, true);
    }
    
    /**
     * Clears bits 64, 256 and 512 on all 88 by 88 tiles, from -44 to 43 on each axis. It then sets
     * bit 64 on a two-tile ring around each world agent whose building type is not excluded.
     * Marking is limited to -38..37 on each axis.
     */
    public final void rebuildGrid() {
        int gridW = 88;
        int gridH = 88;
        
        PlacedUnitList trackedUnits = getCityState().worldAgents;
        TileMap grid = HudScreen.getInstance().getMenu().pathing;

        for (int hx = 0; hx < gridW; hx++) {
            int tileX = hx - 44;

            for (int hy = 0; hy < gridH; hy++) {
                int tileY = hy - 44;
                int mask = 64;
                
                grid.removeFlag(tileX, tileY, mask);
                grid.removeFlag(tileX, tileY, 256);
                grid.removeFlag(tileX, tileY, 512);
            }
        }

        for (int hx = 0; hx < trackedUnits.getSize(); hx++) {
            int flagX = trackedUnits.get(hx).x;
            int flagY = trackedUnits.get(hx).y;
            int flagW = (int)(trackedUnits.get(hx).getScaleX());
            int flagH = (int)(trackedUnits.get(hx).getScaleY());

            ItemDefinition buildingDef = trackedUnits.get(hx).getDef();
            
            // Types 14 and 22 through 65 are excluded, and every other type is marked.
            if ((buildingDef.buildingType != 22) &&
                ((buildingDef.buildingType < 25) ||
                 (buildingDef.buildingType > 64)) &&
                (buildingDef.buildingType != 65) &&
                (buildingDef.buildingType != 14) &&
                (buildingDef.buildingType != 23) &&
                (buildingDef.buildingType != 24)) {

                // Marks a two-tile border around the building.
                flagX -= 2;

                // Example: a 3 by 3 building at (10, 5) marks x 8..14 and y 3..9, a 7 by 7 block.
                flagX = (int)(MathUtil.clamp(flagX, -44.0f, 44.0f));

                flagY = (int)(MathUtil.clamp((flagY - 2), -44.0f, 44.0f));

                flagW = (int)(MathUtil.clamp(flagW + 4, -44.0f, 44.0f));

                flagH = (int)(MathUtil.clamp(flagH + 4, -44.0f, 44.0f));

                for (int rx = flagX; rx < (flagX + flagW); rx++) {
                    for (int ry = flagY; ry < (flagY + flagH); ry++) {
                        // Tiles outside -38..37 are never marked, even though the ring is clamped
                        // only to -44..44.
                        if ((rx < 38) &&
                            (rx >= -38) &&
                            (ry < 38) &&
                            (ry >= -38)) {

                            int mask = 64;
                            grid.getTile(rx, ry).enableFlag(mask);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Rebuilds the build menu from the scene data's sprite definitions. It first loads sprite sets
     * for each definition that heads its first chain or has no chain, choosing baseLevel or
     * examineValue by view mode. It then suspends the four category style sets, adds one tooltip
     * for each buildable template and resumes the sets.
     */
    public final void rebuildShop() {
        ItemDefinition defaultAction = null;
        ensurePanel();
        SceneData volatileLog = PersistentDataScreen.getInstance().data;
        
        for (int i = 0; i < volatileLog.sprites.length; i++) {
            ItemDefinition containedItem = volatileLog.sprites[i];
            
            if ((!(containedItem.chains == null)) &&
                (containedItem.chains.length > 0)) {
                // The first slot of the first chain is its head. Sprites are loaded only when that
                // head is this same definition.
                defaultAction = (ItemDefinition)(containedItem.chains[0].getAt(0));
            } else {
                defaultAction = containedItem;
            }

            if (defaultAction.id == containedItem.id) {
                if (HudScreen.getInstance().getState().viewMode == 0) {
                    SpriterCache.loadSpriter(containedItem.baseLevel);
                } else {
                    SpriterCache.loadSpriter(containedItem.examineValue);
                }
            }
        }

        BattleScene battle = HudScreen.getInstance().getState();
        
        for (int i = 0; i < categoryNames.length; i++) {
            // ensurePanel above puts all four names into buildingMenu, so these lookups find a
            // style set.
            buildingMenu.get(categoryNames[i]).suspend();
        }

        for (int i = 0; i < volatileLog.sprites.length; i++) {
            StaticUnitClass buildingTemplate = (StaticUnitClass)(volatileLog.sprites[i]);
            
            // Only templates with isBuildableFromBuildMenu set and a buildingType other than 21 get a menu entry.
            // upgradeCostResources and upgradeCosts need at least one entry each.
            if (buildingTemplate.isBuildableFromBuildMenu) {
                int levelCount = buildingTemplate.baseLevel;
                
                if (battle.viewMode == 1) {
                    levelCount = buildingTemplate.examineValue;
                }
                
                // The first upgrade cost resource id is looked up as a UnitUpgrade. Its levelBonus
                // becomes the tooltip's bonus id, except when its flags equal 2, in which case a
                // fixed id is chosen by view mode.
                UnitUpgrade mode = (UnitUpgrade)(PersistentDataScreen.
                        getInstance().getSaveState().findItem(buildingTemplate.upgradeCostResources[0]));

                if (buildingTemplate.buildingType != 21) {
                    int bonusId = mode.levelBonus;
                    
                    if (mode.flags == 2) {
                        bonusId = (battle.viewMode == 0 ?
                                1160038486 : -677558284);
                    }

                    BuildingInfo coreData = BuildingInfo.create(
                            (buildingTemplate.buildingType != 21 ? StringTableAccess.lookupString(buildingTemplate.cost) : buildingTemplate.label),
                            DurationFormat.formatParts(buildingTemplate.upgradeTimeInSeconds, 2),
                            "",
                            "",
                            BuildObjectAction.buildObjectKey(buildingTemplate.id),
                            0,
                            buildingTemplate.upgradeCosts[0],
                            bonusId,
                            buildingTemplate.id,
                            buildingTemplate.getDisplayName(),
                            levelCount);
                    

                    BuildingTooltip newRecord = ComponentFactory.createView(coreData, buildingTemplate.buildingType, mode);

                    // defenseBonus 0 to 3 chooses the category. For any other value the tooltip is
                    // built but added to no category.
                    if (buildingTemplate.defenseBonus == 0) {
                        buildingMenu.get("ResourceBuildings").addRule(newRecord);
                    } else if (buildingTemplate.defenseBonus == 1) {
                        buildingMenu.get("MilitaryBuildings").addRule(newRecord);
                    } else if (buildingTemplate.defenseBonus == 2) {
                        buildingMenu.get("DefensiveBuildings").addRule(newRecord);
                    } else if (buildingTemplate.defenseBonus == 3) {
                        buildingMenu.get("DecorationBuildings").addRule(newRecord);
                    }
                }
            }
        }

        for (int i = 0; i < categoryNames.length; i++) {
            buildingMenu.get(categoryNames[i]).resume(0);
        }
    }
    
    /**
     * Gives each category name a registered, empty StyleSet and maps the name to it in
     * buildingMenu. A style already registered under the name is reused and cleared, which removes
     * tooltips from an earlier rebuildShop. Otherwise the new set is registered.
     */
    public final void ensurePanel() {

        if (buildingMenu == null) {
            buildingMenu = StringStyleSetMap.create();
        }
            
        for (int i = 0; i < categoryNames.length; i++) {
            StyleSet style = StyleSet.create();
                
            if (!StyleRegistry.hasStyle(categoryNames[i])) {
                StyleRegistry.putStyle(categoryNames[i], style);
            } else {
                style = StyleRegistry.findStyle(categoryNames[i]);
                style.clear();
            }

            if (buildingMenu.containsKey(categoryNames[i])) {
                buildingMenu.add(style, categoryNames[i]);
            } else {
                buildingMenu.put(categoryNames[i], style);
            }
        }
    }
    
    /**
     * Starts a fresh scene: a new event context with a new state tracker as its source, new agent
     * lists of capacity 512, 32 and 32, a listener list of 256, a new tile map and new waypoints,
     * and then rebuildShop. All four loaders call this first, so units from an earlier load are
     * not in the new lists.
     */
    public final void resetState() {
        StateTracker tracker = StateTracker.create();
        getWorldModel().eventContext = ReplayStepper.create(getWorldModel());
        getWorldModel().eventContext.addSource(tracker);
        getWorldModel().worldAgents = PlacedUnitList.withCapacity(512);
        getWorldModel().physicsAgents = PlacedUnitList.withCapacity(32);
        getWorldModel().renderAgents = PlacedUnitList.withCapacity(32);
        getWorldModel().agentListener = RouteSpriteList.withCapacity(256);
        getWorldModel().pathing = TileMap.create();
        getCityState().waypoints = AwList.withCapacity(32);
        rebuildShop();
    }
    
    /**
     * Fills the save state registry from the scene data. init runs first, then widgets, sprites,
     * tiles, labels, panels and frames are added in that order. Last, each chain cell is
     * registered and appended to the chains of every profile its ids name, so a profile listed in
     * several cells gets those chains in cell order.
     */
    public final void loadPrototypes() {
        HudScreen.getInstance().getState();
        Registry nodeRegistry = PersistentDataScreen.getInstance().getSaveState();

        nodeRegistry.init();

        SceneData sceneData = PersistentDataScreen.getInstance().data;
        
        for (int i = 0; i < sceneData.widgets.length; i++) {
            nodeRegistry.addAgent(sceneData.widgets[i]);
        }

        for (int i = 0; i < sceneData.sprites.length; i++) {
            nodeRegistry.addEvent((StaticUnitClass)(sceneData.sprites[i]));
        }

        for (int i = 0; i < sceneData.tiles.length; i++) {
            nodeRegistry.addObject((Unit)(sceneData.tiles[i]));
        }

        for (int i = 0; i < sceneData.labels.length; i++) {
            nodeRegistry.addNode(sceneData.labels[i]);
        }

        for (int i = 0; i < sceneData.panels.length; i++) {
            nodeRegistry.addLink(sceneData.panels[i]);
        }

        for (int i = 0; i < sceneData.frames.length; i++) {
            nodeRegistry.insertEvent(sceneData.frames[i]);
        }
        
        // Links every profile to the chains that contain it.
        for (int i = 0; i < sceneData.cells.length; i++) {
            Chain entry = sceneData.cells[i];
            
            nodeRegistry.addMessage(entry);

            for (int j = 0; j < entry.ids.length; j++) {
                // Every id in a cell must name a registered profile, since the result is used at
                // once.
                Profile spec = nodeRegistry.findProfile(entry.ids[j]);

                if ((spec.chains != null) &&
                    (spec.chains.length > 1)) {
                }

                if (spec.chains == null) {
                    // The first chain makes a one-element array, and later chains are appended
                    // after it.
                    spec.chains = (new Chain[] {entry});
                } else {
                    spec.chains = ChainArrays.append(spec.chains, entry);
                }
            }
        }
    }

    /**
     * Recomputes the order list from the given tile, checking only the current orders (movingObj
     * false).
     */
    public final void selectAt(int mapX, int mapY) {
        markFreeSpace(mapX, mapY, false);
    }

    /**
     * selectAt under the name a destroyed wall uses: the fill starts from the freed tile.
     */
    public final void releaseTile(int x, int y) {
        selectAt(x, y);
    }

    /**
     * onAgentUpdate under the name a collected building uses: it stays blocked until it has
     * produced again.
     */
    public final void collect(StaticUnit building) {
        onAgentUpdate(building);
    }
}
