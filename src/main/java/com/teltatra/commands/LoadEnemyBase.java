/*
 * Handles the LoadEnemyBase command. layout parses the argument list, checks or charges the battle
 * cost, and fills GameplayScene.sharedState with troops, spells, battle cards and heroes. It then
 * calls launchBattle, which either runs matchmaking, loads a given opponent, or pushes a
 * BaseLoadState directly. When no preset hero list exists, the heroes come from a queued query
 * whose reply arrives in accept, and accept then adds them and launches. The fields battleId,
 * mode, slotIndex, args and canProceed are written by layout and read later by launchBattle and
 * accept, so layout must run first.
 */
package com.teltatra.commands;

import com.teltatra.engine.ClientAction;
import com.teltatra.engine.GameplayScene;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.loading.BaseLoadState;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.a.j.h.spawning.MatchHandler;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.game.client.world.scene.request.match.opponent.MatchFinder;
import com.teltatra.game.client.world.scene.request.match.opponent.UserInfoLoader;
import com.teltatra.scene.Registry;
import com.teltatra.collections.Engine;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.DoubleCellVisitor;
import com.teltatra.core.tasks.DoubleCellMessage;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.HugoAllianceDonations;
import com.teltatra.hugo.CancelBattleRequest;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.Unit;
import com.teltatra.unit.UnitInfo;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LoadEnemyBase extends ViewDefinition implements DoubleCellVisitor {
    /**
     * Raw argument list from the last layout call; launchBattle reads it again to detect the
     * six-argument form led by 0.
     */
    public String[] args;
    /**
     * Opponent id taken from args[1]; -1 means no specific opponent, which makes launchBattle run
     * a matchmaking search instead of loading that user's info.
     */
    public int battleId;
    /**
     * Attack mode: 0 by default in layout, args[2] in the three-argument form, 6 in the
     * four-argument form. Modes 2 and 3 skip the shield prompt, and mode 3 also skips building the
     * army.
     */
    public int mode;
    /**
     * Passed with mode to MatchHandler.create; only the four-argument form sets it, otherwise it
     * stays -1.
     */
    public int slotIndex;
    /**
     * Command key returned by getKey and used as the prefix of the describe strings; it stays null
     * until setCommandName runs.
     */
    public static String commandName;
    /**
     * Cleared when no army is available or the shield prompt is shown; accept checks it, so a late
     * query reply cannot start a battle after either case.
     */
    public boolean canProceed;

    public LoadEnemyBase() {
        battleId = -1;
        slotIndex = -1;
        mode = -1;
        canProceed = true;
    }

    public static void setCommandName() {
        commandName = "LoadEnemyBase";
    }

    public static LoadEnemyBase create() {
        return new LoadEnemyBase().initialize();
    }

    /**
     * Builds commandName(1, targetFlags, targetId) with comma-and-space separators. The leading 1
     * matches the three-argument form in layout, which reads the second value as battleId and the
     * third as mode, so a battleId other than -1 leads launchBattle to UserInfoLoader.
     */
    public static String describeCall(int targetFlags, int targetId) {
        return StringUtils.concat(
            StringUtils.concat(
                StringUtils.concat(
                    StringUtils.concat(
                        StringUtils.concat(
                            StringUtils.concat(
                                StringUtils.concat(LoadEnemyBase.commandName, "("),
                                NumberFormat.format(1)
                            ),
                            ", "
                        ),
                        NumberFormat.format(targetFlags)
                    ),
                    ", "
                ),
                NumberFormat.format(targetId)
            ),
            ")"
        );
    }

    /**
     * Builds commandName(0,targetFlags,0,unitId,towerId,towerLevel): six values led by 0, the
     * shape launchBattle sends straight to BaseLoadState. There targetFlags is read as args[1],
     * unitId as args[3], towerId as args[4] and towerLevel as args[5]; the 0 in third place is not
     * read by that branch.
     */
    public static String describeDetailed(int targetFlags, int unitId, int towerId, int towerLevel) {
        return StringUtils.concat(
            StringUtils.concat(
                StringUtils.concat(
                    StringUtils.concat(
                        StringUtils.concat(
                            StringUtils.concat(
                                StringUtils.concat(
                                    StringUtils.concat(
                                        StringUtils.concat(
                                            StringUtils.concat(
                                                StringUtils.concat(
                                                    StringUtils.concat(
                                                        StringUtils.concat(
                                                            LoadEnemyBase.commandName, "("
                                                        ),
                                                        NumberFormat.format(0)
                                                    ),
                                                    ","
                                                ),
                                                StringUtil.intToString(targetFlags)
                                            ),
                                            ","
                                        ),
                                        NumberFormat.format(0)
                                    ),
                                    ","
                                ),
                                StringUtil.intToString(unitId)
                            ),
                            ","
                        ),
                        StringUtil.intToString(towerId)
                    ),
                    ","
                ),
                StringUtil.intToString(towerLevel)
            ),
            ")"
        );
    }

    /**
     * True for an empty argument list, or for one to five arguments when mode is 0 or 1. The
     * four-argument form sets mode to 6 and a six-argument list exceeds the limit, so both skip
     * the cost check in layout; e.g. ["1","9","1"] passes while ["1","9","3"] does not.
     */
    public final boolean isValidSetup() {
        return (this.args.length == 0) || (this.args.length > 0 && this.args.length < 6 && (this.mode == 1 || this.mode == 0));
    }

    /**
     * Starts the battle from the state that layout or accept left behind. Any argument list other
     * than six values led by 0 goes through matchmaking: a search when battleId is -1, otherwise
     * loading that opponent's user info. Both paths get a MatchHandler built from mode and
     * slotIndex.
     */
    public final void launchBattle() {
        if (!(this.args.length == 6 && StringUtil.parseInt(this.args[0]) == 0)) {
            if (this.battleId == -1) {
                MatchFinder.search(MatchHandler.create(this.mode, this.slotIndex), this.mode);
            } else {
                UserInfoLoader.create().load(this.battleId, MatchHandler.create(this.mode, this.slotIndex), this.mode);
            }
        } else {
            GameScreen screen = (GameScreen) Engine.listener;
            // Debug mode: attack the player's own base instead of an opponent
            if (PlayerOptions.getInstance().battleOwnBase) {
                // A delayB of -1 is the case the error message describes; any other value is
                // passed in the same position that args[1] takes in the branch below.
                if (PlayerOptions.getInstance().delayB == -1) {
                    GameScreen.getInstance().hud.clear();
                    GameScreen.getInstance().hud.showMessage(
                            "DEBUG TESTING ERROR",
                            "You are battling your own base (DebugModes Battle_BattleOwnBase) in campaign but with no valid level set in DebugModes User_LoginAsLocalData, either specify a level, set Battle_BattleOwnBase to false or pick a random match to battle your online save"
                    );
                } else {
                    // faction ^ 1 flips the lowest bit, turning 0 into 1 and 1 into 0, so the
                    // state is created for the other of the two factions.
                    GameScreen.getInstance().pushAction(
                            ClientAction.of(
                                    BaseLoadState.create(ClientState.getInstance().faction ^ 1, PlayerOptions.getInstance().delayB, 0, true, 0, -1)
                            )
                    );
                }
            } else {
                // Six-argument form: args[1], args[3], args[4] and args[5] are passed on and
                // args[2] is not read. For example, ["0","12","0","3","1","2"] creates
                // BaseLoadState(faction ^ 1, 12, 3, true, 1, 2).
                int opponentArchives = StringUtil.parseInt(this.args[1]);
                int opponentLevelId = StringUtil.parseInt(this.args[3]);
                int currentState = StringUtil.parseInt(this.args[4]);
                int targetMode = StringUtil.parseInt(this.args[5]);
                GameScreen.getInstance().pushAction(
                        ClientAction.of(
                                BaseLoadState.create(ClientState.getInstance().faction ^ 1, opponentArchives, opponentLevelId, true, currentState, targetMode)
                        )
                );
            }
        }
    }

    public final LoadEnemyBase initialize() {
        self();
        return this;
    }

    @Override
    public void layout(Widget entryPoint, ArgsHolder argsHolder) {
        // Any pending match is cancelled with its user info flags before the new request is
        // prepared.
        if (HudScreen.getInstance().getState().pendingMatch != null) {
            CancelBattleRequest.send(HudScreen.getInstance().getState().pendingMatch.userInfo.flags, null);
        }
        // These fields are reset on every call so values from an earlier invocation do not carry
        // over. slotIndex (the log a revenge marks) is then only set by the four-argument form.
        this.battleId = -1;
        this.slotIndex = -1;
        this.args = argsHolder.args;
        this.mode = 0;
        // Local selector parsed from args[0], defaulting to 1 when there are no arguments; it only
        // picks the argument form and is not stored.
        int mode = 1;
        if (argsHolder.args.length > 0) {
            mode = StringUtil.parseInt(argsHolder.args[0]);
        }
        // For example, ["1","55","2"] sets battleId 55 and mode 2, and ["2","55","x","3"] sets
        // battleId 55, mode 6 and slotIndex 3, ignoring args[2]. Any other shape keeps battleId -1
        // and mode 0.
        if (argsHolder.args.length == 3 && mode == 1) {
            this.battleId = StringUtil.parseInt(argsHolder.args[1]);
            this.mode = StringUtil.parseInt(argsHolder.args[2]);
        } else if (argsHolder.args.length == 4 && mode == 2) {
            this.battleId = StringUtil.parseInt(argsHolder.args[1]);
            this.mode = 6;
            this.slotIndex = StringUtil.parseInt(argsHolder.args[3]);
        }
        // Reset here so a refusal in an earlier call does not block this one.
        this.canProceed = true;
        if (isValidSetup()) {
            // The cost comes from pendingCount. When targetMode is non-zero it is only compared
            // with primaryGrind, and a message is shown if it is larger. When targetMode is 0 it
            // is charged through tryConsume, and a failed charge ends layout without a message
            // from this method.
            int requiredTrophies = GameScreen.getInstance().pendingCount;
            if (HudScreen.getInstance().getState().targetMode != 0) {
                if (requiredTrophies > ClientState.getInstance().primaryGrind) {
                    String str = StringTableAccess.lookupString(-519250177);
                    // The %%1 placeholder in the looked-up text is replaced by the formatted
                    // required amount.
                    String replace = StringUtils.replace(
                            str,
                            "%%1",
                            GameScreen.getInstance().hud.formatCost(requiredTrophies, 1, "")
                    );
                    GameScreen.getInstance().hud.showMessage(
                            StringTableAccess.lookupString(-1587469187),
                            replace
                    );
                    return;
                }
            } else if (!GameScreen.getInstance().hud.tryConsume(
                    1,
                    requiredTrophies,
                    false,
                    null,
                    false
            )) {
                return;
            }
        }
        GameScreen.getInstance().hud.select(42, -1);
        boolean isTutorial;
        // Army building runs only when targetMode is 0 and mode is not 3; otherwise isTutorial is
        // set false and nothing is added to sharedState here.
        if (HudScreen.getInstance().getState().targetMode == 0 && this.mode != 3) {
            if (this.mode == 1) {
                // Both mode-1 checks run before sharedState is cleared, so a refusal leaves the
                // previous slot contents in place and ends layout with a message.
                if (HudScreen.getInstance().getState().getBattleData().getMenu().eventContext.computeOffset(PersistentDataScreen.getInstance().getSaveState().findItem(1), 50, -1, true) > 0) {
                    GameScreen.getInstance().hud.clear();
                    GameScreen.getInstance().hud.showMessage(
                            StringTableAccess.lookupString(2050590376),
                            StringTableAccess.lookupString(-1250909656)
                    );
                    return;
                }
                if (HudScreen.getInstance().getState().getBattleData().getMenu().eventContext.computeOffset(PersistentDataScreen.getInstance().getSaveState().findItem(21), 10, -1, true) > 0) {
                    GameScreen.getInstance().hud.clear();
                    GameScreen.getInstance().hud.showMessage(
                            StringTableAccess.lookupString(2050590376),
                            StringTableAccess.lookupString(131296299)
                    );
                    return;
                }
            }
            // Cleared once here so the slot lists below start empty; everything later in this
            // call, and in accept, only adds to them.
            GameplayScene.sharedState.clear();
            // elixirBonusGold counts every troop added and decides below whether an army exists at
            // all; regularTroopCount counts only those whose capacity fails Unit.isValidType.
            int elixirBonusGold = 0;
            int regularTroopCount = 0;
            Registry save = PersistentDataScreen.getInstance().getSaveState();
            if (this.mode == 1) {
                // Mode 1 builds the army from ownedIds: each save unit is added with the number of
                // times its id appears. For example, ids [5,5,7] give unit 5 a count of 2 and unit
                // 7 a count of 1, while units with no match are skipped.
                IntArrayList ownedIds = HudScreen.getInstance().getState().getOwnedIds();
                for (int i = 0; i < save.getCount(); i++) {
                    Unit unit = (Unit) save.getAt(i);
                    int count = 0;
                    for (int j = 0; j < ownedIds.getSize(); j++) {
                        if (ownedIds.get(j) == unit.id) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        GameplayScene.sharedState.unitSlots.add(unit, count);
                        elixirBonusGold += count;
                        if (!Unit.isValidType(unit.capacity)) {
                            regularTroopCount += count;
                        }
                    }
                }
            } else {
                // Other modes take the player's troop list from ClientState and look up each unit
                // by type and current level. Units with capacity 13 or 14 and troops with a zero
                // count are skipped.
                for (int unitId = 0; unitId < ClientState.getInstance().troopCount(); unitId++) {
                    int type = ClientState.getInstance().getTroopId(unitId);
                    int typeLevel = ClientState.getInstance().getTroopLevel(type);
                    int count = ClientState.getInstance().getTroopCountValue(unitId);
                    Unit unit = save.findUnit(type, typeLevel);
                    if (unit.capacity != 14 && unit.capacity != 13 && count > 0) {
                        GameplayScene.sharedState.unitSlots.add(unit, count);
                        elixirBonusGold += count;
                        if (!Unit.isValidType(unit.capacity)) {
                            regularTroopCount += count;
                        }
                    }
                }
            }
            int spellTotal = 0;
            // Spells come from ClientState in every mode; only positive counts are added, each
            // using the record for the player's level of that potion.
            for (int spellId = 0; spellId < ClientState.getInstance().potionCount(); spellId++) {
                int potionId = ClientState.getInstance().getPotionId(spellId);
                int potionLevel = ClientState.getInstance().getPotionLevel(potionId);
                int spellCount = ClientState.getInstance().getPotionCountValue(spellId);
                if (spellCount > 0) {
                    ResourceRecord record = NativeCast.cast(ResourceRecord.class, save.findProfile(potionId).getChild(potionLevel));
                    GameplayScene.sharedState.upgradeSlots.add(record, spellCount);
                    spellTotal += spellCount;
                }
            }
            int battleCardCountsTotal = 0;
            // Every battle card link is added, even with a count of 0, unlike troops and spells.
            for (int battleCardId = 0; battleCardId < save.linkCount(); battleCardId++) {
                UnitInfo unitInfo = save.linkAt(battleCardId);
                int capacity = ClientState.getInstance().getBattleCardCount(unitInfo.id);
                GameplayScene.sharedState.spellSlots.add(unitInfo, capacity);
                battleCardCountsTotal += capacity;
            }
            // A preset extraIds list supplies the heroes directly and lets layout launch the
            // battle at its end; ids with no matching object are skipped.
            if (PlayerOptions.getInstance().extraIds != null) {
                for (int extraId = 0; extraId < PlayerOptions.getInstance().extraIds.length; extraId++) {
                    Unit findUnitID = (Unit) save.findObject(PlayerOptions.getInstance().extraIds[extraId]);
                    if (findUnitID != null) {
                        GameplayScene.sharedState.heroSlots.add(findUnitID, 1);
                    }
                }
                isTutorial = false;
            } else {
                // The battle starts once the queued query reports back through accept()
                GameScreen.taskQueue.add(HugoAllianceDonations.query(1, 0, 0).whereSentTo(3, ClientState.getInstance().flags).execute(GameScreen.taskQueue).bindDouble(this, null));
                // Setting isTutorial to true stops layout from launching; accept launches once the
                // reply is finished.
                isTutorial = true;
            }
            // With hasBonus, each option above 0 adds 1000 of a fixed unit type at level option -
            // 1; e.g. unitSpeed 3 adds type 0 at level 2. These counts go into elixirBonusGold, so
            // they alone satisfy the army check below.
            if (PlayerOptions.getInstance().hasBonus) {
                if (PlayerOptions.getInstance().unitSpeed > 0) {
                    Unit unit = save.findUnit(0, PlayerOptions.getInstance().unitSpeed - 1);
                    GameplayScene.sharedState.unitSlots.add(unit, 1000);
                    elixirBonusGold += 1000;
                }
                if (PlayerOptions.getInstance().unitScale > 0) {
                    Unit unit = save.findUnit(1, PlayerOptions.getInstance().unitScale - 1);
                    GameplayScene.sharedState.unitSlots.add(unit, 1000);
                    elixirBonusGold += 1000;
                }
                if (PlayerOptions.getInstance().slotGold > 0) {
                    Unit unit = save.findUnit(2, PlayerOptions.getInstance().slotGold - 1);
                    GameplayScene.sharedState.unitSlots.add(unit, 1000);
                    elixirBonusGold += 1000;
                }
                if (PlayerOptions.getInstance().levelCap > 0) {
                    Unit unit = save.findUnit(3, PlayerOptions.getInstance().levelCap - 1);
                    GameplayScene.sharedState.unitSlots.add(unit, 1000);
                    elixirBonusGold += 1000;
                }
                if (PlayerOptions.getInstance().unitLimit > 0) {
                    Unit unit = save.findUnit(4, PlayerOptions.getInstance().unitLimit - 1);
                    GameplayScene.sharedState.unitSlots.add(unit, 1000);
                    elixirBonusGold += 1000;
                }
                if (PlayerOptions.getInstance().slotWood > 0) {
                    Unit unit = save.findUnit(5, PlayerOptions.getInstance().slotWood - 1);
                    GameplayScene.sharedState.unitSlots.add(unit, 1000);
                    elixirBonusGold += 1000;
                }
                if (PlayerOptions.getInstance().slotRubies > 0) {
                    Unit unit = save.findUnit(6, PlayerOptions.getInstance().slotRubies - 1);
                    GameplayScene.sharedState.unitSlots.add(unit, 1000);
                    elixirBonusGold += 1000;
                }
                if (PlayerOptions.getInstance().slotStone > 0) {
                    Unit unit = save.findUnit(7, PlayerOptions.getInstance().slotStone - 1);
                    GameplayScene.sharedState.unitSlots.add(unit, 1000);
                    elixirBonusGold += 1000;
                    int regularTotal = regularTroopCount + 1000;
                }
                if (PlayerOptions.getInstance().slotWax > 0) {
                    Unit unit = save.findUnit(8, PlayerOptions.getInstance().slotWax - 1);
                    GameplayScene.sharedState.unitSlots.add(unit, 1000);
                    elixirBonusGold += 1000;
                }
                if (PlayerOptions.getInstance().slotHoney > 0) {
                    Unit unit = save.findUnit(15, PlayerOptions.getInstance().slotHoney - 1);
                    GameplayScene.sharedState.unitSlots.add(unit, 1000);
                    elixirBonusGold += 1000;
                }
                if (PlayerOptions.getInstance().slotIron > 0) {
                    ResourceRecord spellArc = save.nodeById(699549);
                    // The level index is clamped to the chain's range, so slotIron 10 on a
                    // four-level chain picks index 3 and slotIron 1 picks index 0.
                    int upperBound = (int) MathUtil.clamp(PlayerOptions.getInstance().slotIron - 1, 0.0F, spellArc.chains[0].ids.length - 1);
                    ResourceRecord levelRecord = NativeCast.cast(ResourceRecord.class, spellArc.chains[0].getChild(upperBound));
                    GameplayScene.sharedState.upgradeSlots.add(levelRecord, 1000);
                    spellTotal += 1000;
                }
                if (PlayerOptions.getInstance().slotClay > 0) {
                    ResourceRecord spellArc = save.nodeById(699546);
                    int upperBound = (int) MathUtil.clamp(PlayerOptions.getInstance().slotClay - 1, 0.0F, spellArc.chains[0].ids.length - 1);
                    ResourceRecord levelRecord = NativeCast.cast(ResourceRecord.class, spellArc.chains[0].getChild(upperBound));
                    GameplayScene.sharedState.upgradeSlots.add(levelRecord, 1000);
                    spellTotal += 1000;
                }
                if (PlayerOptions.getInstance().unitCount > 0) {
                    ResourceRecord spellArc = save.nodeById(699605);
                    int upperBound = (int) MathUtil.clamp(PlayerOptions.getInstance().unitCount - 1, 0.0F, spellArc.chains[0].ids.length - 1);
                    ResourceRecord levelRecord = NativeCast.cast(ResourceRecord.class, spellArc.chains[0].getChild(upperBound));
                    GameplayScene.sharedState.upgradeSlots.add(levelRecord, 1000);
                    spellTotal += 1000;
                }
            }
            // lowQuality supplies a fallback army. Only when no troops were added, it adds 10 of
            // each save unit whose label contains Warrior or Archer.
            if (PlayerOptions.getInstance().lowQuality) {
                if (elixirBonusGold == 0) {
                    for (int unitId = 0; unitId < save.getCount(); unitId++) {
                        Unit unit = (Unit) save.getAt(unitId);
                        int defaultCount = 0;
                        if (StringUtils.contains(unit.label, "Warrior") || StringUtils.contains(unit.label, "Archer")) {
                            defaultCount = 10;
                        }
                        if (defaultCount > 0) {
                            GameplayScene.sharedState.unitSlots.add(unit, defaultCount);
                            elixirBonusGold += defaultCount;
                        }
                    }
                }
                // If no spells were added, every enabled node whose computeBonus() is 0 gets 10 of
                // each level from 0 to the player's rank. The do-while always adds level 0, so a
                // rank of 2 adds levels 0, 1 and 2, 30 in total.
                if (spellTotal == 0) {
                    for (int arcNodeIndex = 0; arcNodeIndex < save.nodeCount(); arcNodeIndex++) {
                        ResourceRecord spellArc = save.nodeAt(arcNodeIndex);
                        if (spellArc.enabled && spellArc.computeBonus() == 0) {
                            int maxLevel = ClientState.getInstance().getPotionRank(spellArc);
                            int level = 0;
                            do {
                                ResourceRecord levelRecord = spellArc.levelAt(level);
                                GameplayScene.sharedState.upgradeSlots.add(levelRecord, 10);
                                spellTotal += 10;
                            } while (++level <= maxLevel);
                        }
                    }
                }
            }

            // Without lowQuality, an empty army shows a message and clears canProceed, which
            // blocks both the direct launch below and a later launch from accept.
            if (elixirBonusGold <= 0 && !PlayerOptions.getInstance().lowQuality && this.mode != 3) {
                GameScreen.getInstance().hud.clear();
                GameScreen.getInstance().hud.showMessage(
                        StringTableAccess.lookupString(1952535826),
                        StringTableAccess.lookupString(-1306749190)
                );
                this.canProceed = false;
            }
        } else  {
            isTutorial = false;
        }
        // The shield prompt applies only when canProceed holds, there are no args or args[0] is
        // not 0, mode is neither 2 nor 3, and the shield expiry is still in the future.
        // Six-argument direct loads led by 0 are therefore never prompted.
        if (this.canProceed && (argsHolder.args.length == 0 || (argsHolder.args.length > 0 && StringUtil.parseInt(argsHolder.args[0]) != 0)) && this.mode != 3 && this.mode != 2 && ClientState.getInstance().getShieldExpiry() > TimeOffset.instance.getTime()) {
            GameScreen.getInstance().hud.clear();

            // Rebuilds the call from the raw arguments, e.g. ["1","55","0"] becomes
            // LoadEnemyBase(1,55,0). It is combined with the shield removal command and handed to
            // the dialog.
            String command = "LoadEnemyBase(";
            for (int ii = 0; ii < argsHolder.args.length; ii++) {
                if (ii > 0) {
                    command = StringUtils.concat(command, ",");
                }
                command = StringUtils.concat(command, argsHolder.args[ii]);
            }
            command = StringUtils.concat(command, ")");

            String attackCommand = MultiCommand.buildCommand(
                    RemovePlayersShieldCommand.getCommandName(),
                    command
            );

            GameScreen.getInstance().hud.showDialog(
                    StringTableAccess.lookupString(-585372089),
                    StringTableAccess.lookupString(1871353177),
                    StringTableAccess.lookupString(-1827542998),
                    attackCommand,
                    StringTableAccess.lookupString(1118847158),
                    null,
                    true,
                    0,
                    true,
                    null
            );

            // Clearing canProceed also stops accept from launching if the hero query replies while
            // the dialog is open.
            this.canProceed = false;
        } else if (this.canProceed && !isTutorial) {
            // Reached only when no hero query is pending; when one is pending, accept launches
            // instead.
            launchBattle();
        }
    }

    /**
     * Receives the reply to the hero query queued in layout. A finished deferred reply adds each
     * returned unit as a hero with count 1 and launches, unless layout cleared canProceed. Any
     * other reply only clears the HUD.
     */
    @Override
    public void accept(DoubleCellMessage message) {
        if (message.isDeferredAndFinished()) {
            if (this.canProceed) {
                Registry save = PersistentDataScreen.getInstance().getSaveState();
                for (int i = 0; i < message.cursor.getSize(); i++) {
                    Unit unit = (Unit) save.findObject(message.cursor.getAt(i).unitId);
                    GameplayScene.sharedState.heroSlots.add(unit, 1);
                }
                launchBattle();
            }
        } else {
            GameScreen.getInstance().hud.clear();
        }
    }

    @Override
    public String getKey() {
        return commandName;
    }
}
