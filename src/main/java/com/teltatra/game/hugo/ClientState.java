/*
 * Holds one player's profile as a Record: scalar counters and timestamps, bitmask fields,
 * per-region star arrays, and flat key/value arrays for troops, potions, battle cards and shield
 * cooldowns. The same set of fields is decoded from a tagged binary stream by readField and from
 * XML by handleResult. It is encoded by writeHeader, which pairs countFields with writeFields, and
 * by appendXml, so a change to one field has to be made in all of them and in resetToDefaults.
 * Game code changes fields through helpers that either queue a UserInfoCommit under the field's
 * XML tag name or dispatch one of the ChannelList channels created by init, so init must run
 * before any helper that dispatches. A static instance, read through getInstance, is used by
 * several methods in place of this, and applyProfile loads resource values into the ReplayStepper
 * on the HUD menu and sets profileApplied, which refreshAuxResources requires before it reads
 * values back.
 */
package com.teltatra.game.hugo;

import com.teltatra.engine.Vec22;
import com.teltatra.collections.StaticUnitList;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.Vec22List;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.ValueReader;
import com.teltatra.core.tasks.BoolCellVisitor;
import com.teltatra.core.tasks.BoolCellMessage;
import com.teltatra.core.tasks.Task;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.hugo.CommitListener;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.hugo.HugoRankingHandler;
import com.teltatra.hugo.LocateClientMessage;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.hugo.UserInfoQuery;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.RecordLoader;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.analytics.game.events.ResourceEvents;
import com.teltatra.ui.binding.PlayerStatsText;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.scene.Registry;
import com.teltatra.game.client.combat.replay.ReplayStepper;
import com.teltatra.ai.behavior.ShotLauncher;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.app.util.AgCacheLoader;
import com.teltatra.app.util.IntArrays;
import com.teltatra.events.ChannelList;
import com.teltatra.unit.Attributes;
import com.teltatra.unit.AutoTrainToggle;
import com.teltatra.unit.Chain;
import com.teltatra.unit.Profile;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.Unit;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.model.LayoutMessage;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * The class is a BoolCellVisitor so that requestAlliance can bind this object as the receiver of
 * the alliance lookup, which arrives in accept. Every persisted field appears in six places:
 * readField, writeFields, countFields, appendXml, handleResult and resetToDefaults. getField
 * covers only part of them. Adding, renaming or retagging a field means editing each of these with
 * the same tag number or tag name.
 */
public class ClientState extends Record implements BoolCellVisitor {
    /**
     * Shared profile used by getStarsArray, addXp, init and totalTroopValue through getInstance,
     * even when they are called on another ClientState. In this class only clearInstance writes
     * it, and it writes null; initInstance leaves it untouched. It therefore has to be assigned
     * elsewhere before those methods run, or they throw NullPointerException.
     */
    public static ClientState instance;

    /**
     * Does nothing unless the shared task queue reports ready, so the listener is not called at
     * all for a request made before that point. Both branches build the same UserInfoQuery
     * filtered on the session user's id and wrap the listener in a HugoRankingHandler. With the
     * debugA option the query is started alone. Otherwise Task.link chains a LocateClientMessage
     * request, bound to its own handler for the same listener, ahead of the query, and the whole
     * chain is started.
     */
    public static void sendInfo(CommitListener listener) {
        if (GameScreen.taskQueue.isReady()) {
            if (PlayerOptions.getInstance().debugA) {
                newRequest(1, 0, 0).withCreatorId(3, GameScreen.taskQueue.session.user.id).runQuery(GameScreen.taskQueue).bindRecord(HugoRankingHandler.forCallback(listener), null).start();
            } else {
                Task.link(LocateClientMessage.createRequest(1, 0, 0).toEnvelope(GameScreen.taskQueue).bindGeo(HugoRankingHandler.forCallback(listener), null), newRequest(1, 0, 0).withCreatorId(3, GameScreen.taskQueue.session.user.id).runQuery(GameScreen.taskQueue).bindRecord(HugoRankingHandler.forCallback(listener), null)).start();
            }
        }
    }

    /**
     * Passes its three arguments straight to UserInfoQuery.create; sendInfo always uses 1, 0, 0.
     */
    public static UserInfoQuery newRequest(int offset, int limit, int flags) {
        return UserInfoQuery.create(offset, limit, flags);
    }

    /**
     * The loader key uses the record name HugoUserInfo, the same name appendXml writes as the root
     * element, together with the given creator id.
     */
    public static RecordLoader keyFor(int creatorId) {
        return RecordLoader.create("HugoUserInfo", creatorId);
    }

    public static void initInstance() {

    }

    public static ClientState getInstance() {
        return instance;
    }

    /**
     * After this call getInstance returns null, so every method that reaches fields through
     * getInstance throws until the instance is assigned again.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * The returned object has empty strings rather than null ones and null arrays, which are the
     * values writeFields and countFields treat as absent. Serializing it therefore emits only the
     * base Record fields.
     */
    public static ClientState createDefault() {
        return new ClientState().resetToDefaults();
    }

    public int hashSeed = -47863478;

    /**
     * This and the other scalar fields below are persisted only when nonzero or true, and a field
     * left out of the stream keeps whatever value the reading object already held.
     */
    public int advisorEnabled;

    /**
     * requestAlliance sends a lookup for any value other than -1, and the reply lands in accept.
     */
    public int allianceId;

    /**
     * Read, written and reset with the rest of the record, but no method in this class reads
     * individual entries.
     */
    public int[] auxResourceMaxes;

    /**
     * Slots 0 to 2 are read by getAuxResourceByType and written by refreshAuxResources, and slot 2
     * is also written by countArenaItems. Those paths index without a length check, so the array
     * needs at least three entries first; refreshAuxResources replaces a shorter one.
     */
    public int[] auxResources;

    public boolean ban;

    public int[] banner;

    /**
     * Holds (card id, count) pairs; the counts sit at odd indexes, as totalBattleCards relies on.
     */
    public int[] battleCardCounters;

    public int battleLockoutTimer;

    public int bonusStreakDays;

    public int bonusStreakLastTime;

    public int bonusStreakWelcomeLastTime;

    public int bragPoints;

    /**
     * Bitmask with one bit per campaign id, set through unlockCampaign or addCampaignUnlock and
     * tested with isCampaignUnlocked.
     */
    public int campaignUnlocks;

    public int clientVersion;

    public int coopStartTime;

    public String countryCode;

    public int countryCodeNumeric;

    /**
     * recalcDefenseRating overwrites this with the sum over all placed units, so any value set
     * directly is lost at the next recalculation.
     */
    public int defenseRating;

    public int[] embassyStoredMercs;

    public int embassyStorageCurrent;

    public int embassyStorageMax;

    public String facebookId;

    public int faction;

    public int factionRank;

    public boolean factionReward;

    /**
     * Bitmask driven by hasFlag, addFlags and clearFlag; it is persisted under the tag name
     * Hugo_Flags.
     */
    public int userFlags;

    /**
     * Stars per slot for kind 0. getStarsArray pads it to at least 25 entries, and sumStars and
     * starsCapacity read it without a null check.
     */
    public int[] forestStars;

    public boolean isMod;

    public int language;

    public int lastActiveInOwnBase;

    public int lastActiveTime;

    public int lastChallengeTime;

    public int lastLoggedIn;

    public int level;

    public int levelXp;

    /**
     * Stored, read and written like the other arrays; no method here interprets its entries.
     */
    public int[] messagesDismissed;

    public int[] messagesSeen;

    /**
     * Stars per slot for kind 1. getStarsArray forces it to exactly 10 entries, truncating a
     * longer array, unlike the other two star arrays.
     */
    public int[] mountainStars;

    public int musicVolume;

    public int obstacleRespawnPoolSize;

    /**
     * Holds (potion root id, count) pairs keyed by ResourceRecord.getRootId, as used by
     * findPotionIndex and setPotionCount.
     */
    public int[] potionCounters;

    /**
     * Holds (potion id, level) pairs; a missing pair reads as level 0 in getPotionLevel.
     */
    public int[] potionLevels;

    /**
     * refreshAuxResources replaces this, primaryGrind and secondaryGrind with values read back
     * from the ReplayStepper once profileApplied is set.
     */
    public int premium;

    public int premiumMax;

    public int primaryGrind;

    public int primaryGrindMax;

    public int rank;

    public int relics;

    public int secondaryGrind;

    public int secondaryGrindMax;

    /**
     * Holds (day code, time) pairs; setShieldCooldown updates every pair whose key matches, while
     * getShieldCooldown returns only the first.
     */
    public int[] shieldCooldowns;

    /**
     * Held as int seconds or milliseconds as the caller chooses; setShieldExpiry truncates the
     * double it is given.
     */
    public int shieldExpiryTime;

    public int soundVolume;

    /**
     * Indexed directly by position rather than by pairs, and grown on demand by setHistoryGold and
     * getSpResourceGold.
     */
    public int[] spResourceHistoryGold;

    public int[] spResourceHistoryWax;

    /**
     * Stars per slot for kind 2. getStarsArray pads it to at least 25 entries, the same as
     * forestStars.
     */
    public int[] swampStars;

    /**
     * Holds (troop id, count) pairs. totalTroopValue and rebuildTroopArmy walk it two entries at a
     * time.
     */
    public int[] troopCounters;

    /**
     * Holds (troop id, level) pairs. upgradeTroop adds a pair at level 1 the first time a troop is
     * upgraded.
     */
    public int[] troopLevels;

    public int troopsDonated;

    public int troopsReceived;

    public int troopsRequestedTime;

    public int twentyFourHourTimer;

    public String userName;

    public int winCounter;

    /**
     * Created by init; every helper that calls dispatch dereferences it, so those helpers throw
     * NullPointerException before init has run.
     */
    public ChannelList timers;

    /**
     * This and the next four fields are channel indexes returned by timers.addNew in init. They
     * are meaningful only for the ChannelList that init created.
     */
    public int troopLevelTimer;

    public int potionLevelTimer;

    public int potionCountTimer;

    public int troopCountTimer;

    public int battleCardTimer;

    /**
     * Records the argument passed to init; nothing else in this class reads it.
     */
    public boolean initialized;

    /**
     * Filled by accept from the first row of the alliance lookup. setCustomSlot and getCustomSlot
     * do nothing with it while it is still null.
     */
    public HugoAlliance alliance;

    public int reservedCountA;

    public int reservedCountB;

    /**
     * Set by applyProfile and cleared by clearProfileApplied. While it is false,
     * refreshAuxResources returns without touching any field.
     */
    public boolean profileApplied = false;

    public ClientState() {
    }

    public final boolean isUnlocked(int kind, int slot) {
        // With the allowVisit option on, every slot counts as unlocked and the star array is not
        // even fetched.
        if (!PlayerOptions.getInstance().allowVisit) {
            int[] stars = getStarsArray(kind);
            // A slot is open when it has stars, or when it has none and is either slot 0 or
            // follows a slot whose value is nonzero. For example, with stars {3,0,0} slot 1 is
            // open because slot 0 holds 3, while slot 2 stays closed. A negative entry counts as
            // locked, and an unknown kind makes getStarsArray return null, which throws here.
            if ((stars[slot] > 0) || ((stars[slot] == 0) && ((slot == 0) || (stars[slot - 1] != 0)))) {
            } else {
                return false;
            }
        }
        return true;
    }

    public final void addTroopLevelEntry(int troopId, int level) {
        // The add*Entry helpers always append a new pair and never look for an existing key.
        // Callers first check find*Index and call these only when it returns -1, so each key stays
        // unique.
        troopLevels = appendPair(troopLevels, troopId, level);
    }

    public final void addPotionLevelEntry(int potionId, int level) {
        potionLevels = appendPair(potionLevels, potionId, level);
    }

    public final void addTroopCounterEntry(int troopId, int count) {
        troopCounters = appendPair(troopCounters, troopId, count);
    }

    public final void addBattleCardEntry(int cardId, int count) {
        battleCardCounters = appendPair(battleCardCounters, cardId, count);
    }

    public final void incrementBattleCard(int cardId, int count) {
        // The returned index points at the count slot, not at the key.
        int id = findBattleCardIndex(cardId);
        if (id != -1) {
            battleCardCounters[id] += 1;
        } else {
            addBattleCardEntry(cardId, count);
        }
        // Listeners attached to the battle-card channel are notified whether the entry was created
        // or bumped; this needs init to have run.
        timers.get(battleCardTimer).dispatch(null, null);
    }

    public final void setCustomSlot(int slot, int value) {
        // Without a loaded alliance the value is silently dropped and nothing is submitted.
        if (alliance != null) {
            // The flag array is brought up to six entries before the write. For example, a
            // four-entry array and slot 5 first grows to six, then slot 5 is set. A slot of 6 or
            // more throws unless the stored array is already that long.
            if (alliance.flag == null || alliance.flag.length == 0) {
                alliance.flag = new int[6];
            } else if (alliance.flag.length < 6) {
                alliance.flag = IntArrays.copyOrTruncate(alliance.flag, 0, 6);
            }
            alliance.flag[slot] = value;
            // Each call submits the whole alliance record through the task queue, so setting
            // several slots sends one submission per slot.
            GameScreen.taskQueue.submit(GameScreen.taskQueue.build(alliance));
        }
    }

    public final int getCustomSlot(int slot, int defValue) {
        int value = defValue;
        if (alliance != null) {
            if (alliance.flag == null || alliance.flag.length == 0) {
                // When the flag array is missing or empty, the default is written into the
                // alliance and submitted through setCustomSlot, and that same default is returned.
                setCustomSlot(slot, defValue);
            } else {
                value = alliance.flag[slot];
            }
        }
        return value;
    }

    public final int getLevelProgressPercent(int level, int levelXp) {
        int result = 100;
        // tagIds is indexed by level and holds the XP threshold for each level. At the last level,
        // and beyond it, the method returns 100.
        if (level < GameScreen.getInstance().layout.tagIds.length) {
            if (level + 1 < GameScreen.getInstance().layout.tagIds.length) {
                // Float division truncated to int. For example, level 2 with 150 XP against
                // tagIds[3] = 600 gives 25. A zero threshold gives Infinity, which casts to
                // Integer.MAX_VALUE, or NaN when XP is also 0, which casts to 0.
                result = (int) (100.0F * levelXp / GameScreen.getInstance().layout.tagIds[level + 1]);
            }
        }
        return result;
    }

    public final int getLevelRequiredXp(int level, int levelXp) {
        int result = 0;
        if (level < GameScreen.getInstance().layout.tagIds.length) {
            if (level + 1 < GameScreen.getInstance().layout.tagIds.length) {
                // This is the threshold of the next level, the same divisor
                // getLevelProgressPercent uses. It is 0 when no next level exists.
                result = GameScreen.getInstance().layout.tagIds[level + 1];
            }
        }
        return result;
    }

    public final void setHistoryWax(int index, int value) {
        // Any non-negative index is accepted. A null array becomes one of length index+1, and a
        // shorter array is copied out to that length. For example, with length 2 and index 4 the
        // array grows to length 5 before slot 4 is set. A negative index throws.
        if (spResourceHistoryWax == null) {
            spResourceHistoryWax = new int[index + 1];
        } else if (spResourceHistoryWax.length <= index) {
            spResourceHistoryWax = IntArrays.copyOrTruncate(spResourceHistoryWax, 0, index + 1);
        }
        spResourceHistoryWax[index] = value;
        // Queues a commit keyed by the XML tag name of the array, after the value is stored.
        UserInfoCommit.forKey("Hugo_SP_Resource_HistoryWax");
    }

    public final void setHistoryGold(int index, int value) {
        // The same growth rule as setHistoryWax, applied to the gold history and its commit key.
        if (spResourceHistoryGold == null) {
            spResourceHistoryGold = new int[index + 1];
        } else if (spResourceHistoryGold.length <= index) {
            spResourceHistoryGold = IntArrays.copyOrTruncate(spResourceHistoryGold, 0, index + 1);
        }
        spResourceHistoryGold[index] = value;
        UserInfoCommit.forKey("Hugo_SP_Resource_HistoryGold");
    }


    public final int getDiscountedCost(UnitUpgrade unitDef, int cost) {
        // The menu's event context is cast to ReplayStepper, so this fails with a cast error if
        // the HUD menu holds anything else.
        ReplayStepper stepper = NativeCast.cast(ReplayStepper.class, HudScreen.getInstance().getMenu().eventContext);
        if (stepper.hasEntry(unitDef.id)) {
            // When the stepper has an entry for the unit id, the returned value comes from
            // stepToCount with the entry's end minus the given cost. Otherwise the cost comes back
            // unchanged. applyProfile ignores the result and calls this only for its effect on the
            // stepper.
            cost = stepper.stepToCount(unitDef, stepper.getEntryEnd(unitDef.id) - cost, false, this);
        }
        return cost;
    }

    public final void setPotionCount(ResourceRecord def, int count) {
        // Always appends a pair keyed by the root id. addPotion calls this only after
        // findPotionIndex has returned -1, which keeps one pair per root id.
        potionCounters = appendPair(potionCounters, def.getRootId(), count);
    }

    public final void removePotion(ResourceRecord def, boolean commit) {
        // The count is not clamped, so a stored 0 becomes -1, unlike decrementTroopCounter. A
        // potion with no pair is left alone, but the channel is still dispatched.
        int itemIndex = findPotionIndex(def);
        if (itemIndex != -1) {
            potionCounters[itemIndex] -= 1;
        }
        timers.get(potionCountTimer).dispatch(null, null);
    }

    @Override
    public void accept(BoolCellMessage request) {

        // Called with the result of the lookup that requestAlliance started. A deferred request
        // that has finished with at least one row adopts the first row as the alliance and enables
        // the cached EmbassyButtons element. One that has finished with no rows changes nothing.
        if (request.isDeferredAndFinished()) {
            if (request.cursor.getSize() > 0) {
                alliance = request.cursor.get(0);

                AgCacheLoader.getAgCached("EmbassyButtons").setEnabled(true);
            }
        } else {
            // Any other state of the request pushes a HUD page built from three string-table texts
            // whose command is QuitToFrontendCommand.
            GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(-383018363), StringTableAccess.lookupString(-1992697089), QuitToFrontendCommand.getCommandName(), null, null, true, 0, false, null);
        }
    }

    @Override
    public void readField(ValueReader dc, short field) {
        // Each case reads one value with the reader method that matches the writer call in
        // writeFields, such as readInt for writeInt or readIntArray for writeIntArray. A tag moved
        // to another type has to change on both sides.
        switch (field) {
            case -32498: {
                lastLoggedIn = dc.readInt();
                break;
            }
            case -32406: {
                twentyFourHourTimer = dc.readInt();
                break;
            }
            case -32276: {
                level = dc.readInt();
                break;
            }
            case -31553: {
                language = dc.readInt();
                break;
            }
            case -31102: {
                winCounter = dc.readInt();
                break;
            }
            case -29281: {
                coopStartTime = dc.readInt();
                break;
            }
            case -29089: {
                troopsReceived = dc.readInt();
                break;
            }
            case -28071: {
                auxResourceMaxes = dc.readIntArray();
                break;
            }
            case -25174: {
                userFlags = dc.readInt();
                break;
            }
            case -24987: {
                premium = dc.readInt();
                break;
            }
            case -24316: {
                lastActiveInOwnBase = dc.readInt();
                break;
            }
            case -23617: {
                potionLevels = dc.readIntArray();
                break;
            }
            case -22841: {
                secondaryGrindMax = dc.readInt();
                break;
            }
            case -21747: {
                spResourceHistoryGold = dc.readIntArray();
                break;
            }
            case -20011: {
                obstacleRespawnPoolSize = dc.readInt();
                break;
            }
            case -18516: {
                advisorEnabled = dc.readInt();
                break;
            }
            case -18334: {
                mountainStars = dc.readIntArray();
                break;
            }
            case -17193: {
                soundVolume = dc.readInt();
                break;
            }
            case -17018: {
                facebookId = dc.readString();
                break;
            }
            case -15657: {
                countryCodeNumeric = dc.readInt();
                break;
            }
            case -15240: {
                premiumMax = dc.readInt();
                break;
            }
            case -12044: {
                userName = dc.readString();
                break;
            }
            case -12017: {
                potionCounters = dc.readIntArray();
                break;
            }
            case -9441: {
                factionReward = dc.readBoolean();
                break;
            }
            case -7900: {
                primaryGrindMax = dc.readInt();
                break;
            }
            case -7216: {
                shieldCooldowns = dc.readIntArray();
                break;
            }
            case -7102: {
                forestStars = dc.readIntArray();
                break;
            }
            case -6729: {
                troopLevels = dc.readIntArray();
                break;
            }
            case -6411: {
                shieldExpiryTime = dc.readInt();
                break;
            }
            case -6247: {
                troopCounters = dc.readIntArray();
                break;
            }
            case -4740: {
                lastActiveTime = dc.readInt();
                break;
            }
            case -4424: {
                lastChallengeTime = dc.readInt();
                break;
            }
            case -2553: {
                banner = dc.readIntArray();
                break;
            }
            case -2051: {
                messagesSeen = dc.readIntArray();
                break;
            }
            case -1647: {
                troopsRequestedTime = dc.readInt();
                break;
            }
            case -271: {
                troopsDonated = dc.readInt();
                break;
            }
            case 861: {
                bonusStreakLastTime = dc.readInt();
                break;
            }
            case 987: {
                embassyStorageMax = dc.readInt();
                break;
            }
            case 1651: {
                allianceId = dc.readInt();
                break;
            }
            case 2889: {
                faction = dc.readInt();
                break;
            }
            case 3332: {
                campaignUnlocks = dc.readInt();
                break;
            }
            case 3379: {
                battleCardCounters = dc.readIntArray();
                break;
            }
            case 3470: {
                isMod = dc.readBoolean();
                break;
            }
            case 8022: {
                bonusStreakDays = dc.readInt();
                break;
            }
            case 10107: {
                swampStars = dc.readIntArray();
                break;
            }
            case 11234: {
                auxResources = dc.readIntArray();
                break;
            }
            case 13309: {
                embassyStoredMercs = dc.readIntArray();
                break;
            }
            case 14106: {
                bonusStreakWelcomeLastTime = dc.readInt();
                break;
            }
            case 18032: {
                rank = dc.readInt();
                break;
            }
            case 20890: {
                embassyStorageCurrent = dc.readInt();
                break;
            }
            case 21095: {
                bragPoints = dc.readInt();
                break;
            }
            case 22315: {
                secondaryGrind = dc.readInt();
                break;
            }
            case 23506: {
                defenseRating = dc.readInt();
                break;
            }
            case 23903: {
                factionRank = dc.readInt();
                break;
            }
            case 24736: {
                spResourceHistoryWax = dc.readIntArray();
                break;
            }
            case 25024: {
                countryCode = dc.readString();
                break;
            }
            case 25359: {
                relics = dc.readInt();
                break;
            }
            case 25559: {
                battleLockoutTimer = dc.readInt();
                break;
            }
            case 26696: {
                messagesDismissed = dc.readIntArray();
                break;
            }
            case 27012: {
                levelXp = dc.readInt();
                break;
            }
            case 27218: {
                primaryGrind = dc.readInt();
                break;
            }
            case 27987: {
                clientVersion = dc.readInt();
                break;
            }
            case 28453: {
                ban = dc.readBoolean();
                break;
            }
            case 31826: {
                musicVolume = dc.readInt();
                break;
            }
            // Tags that are not listed here go to Record's own reader, so the base fields and this
            // class share one tag space, and a new tag must not clash with a base one.
            default:
                super.readField(dc, field);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter dc) {
        // A fixed type tag comes first, then the field count, then the fields. The count comes
        // from countFields, which has to agree with the number of tag-and-value pairs writeFields
        // emits or a reader will misparse the stream.
        dc.writeInt(-2126509537);
        dc.writeInt(countFields());
        writeFields(dc);
    }

    @Override
    public void appendXml(CharBuilder cb) {
        // Unlike writeFields, every field is written here whatever its value: ints through
        // intToString, arrays through IntArrayCodec, booleans through boolToString and the three
        // strings through escapeXml. The tag names here are the ones handleResult matches and the
        // keys UserInfoCommit and getField use.
        cb.appendString("<HugoUserInfo>");
        cb.appendString("<Hugo_AdvisorEnabled>");
        cb.appendString(StringUtil.intToString(advisorEnabled));
        cb.appendString("</Hugo_AdvisorEnabled>");
        cb.appendString("<Hugo_AllianceID>");
        cb.appendString(StringUtil.intToString(allianceId));
        cb.appendString("</Hugo_AllianceID>");
        cb.appendString("<Hugo_AuxResourceMaxes>");
        cb.appendString(IntArrayCodec.intArrayToString(auxResourceMaxes));
        cb.appendString("</Hugo_AuxResourceMaxes>");
        cb.appendString("<Hugo_AuxResources>");
        cb.appendString(IntArrayCodec.intArrayToString(auxResources));
        cb.appendString("</Hugo_AuxResources>");
        cb.appendString("<Hugo_Ban>");
        cb.appendString(StringUtil.boolToString(ban));
        cb.appendString("</Hugo_Ban>");
        cb.appendString("<Hugo_Banner>");
        cb.appendString(IntArrayCodec.intArrayToString(banner));
        cb.appendString("</Hugo_Banner>");
        cb.appendString("<Hugo_BattleCard_Counters>");
        cb.appendString(IntArrayCodec.intArrayToString(battleCardCounters));
        cb.appendString("</Hugo_BattleCard_Counters>");
        cb.appendString("<Hugo_BattleLockoutTimer>");
        cb.appendString(StringUtil.intToString(battleLockoutTimer));
        cb.appendString("</Hugo_BattleLockoutTimer>");
        cb.appendString("<Hugo_BonusStreak_Days>");
        cb.appendString(StringUtil.intToString(bonusStreakDays));
        cb.appendString("</Hugo_BonusStreak_Days>");
        cb.appendString("<Hugo_BonusStreak_LastTime>");
        cb.appendString(StringUtil.intToString(bonusStreakLastTime));
        cb.appendString("</Hugo_BonusStreak_LastTime>");
        cb.appendString("<Hugo_BonusStreak_WelcomeLastTime>");
        cb.appendString(StringUtil.intToString(bonusStreakWelcomeLastTime));
        cb.appendString("</Hugo_BonusStreak_WelcomeLastTime>");
        cb.appendString("<Hugo_BragPoints>");
        cb.appendString(StringUtil.intToString(bragPoints));
        cb.appendString("</Hugo_BragPoints>");
        cb.appendString("<Hugo_CampaignUnlocks>");
        cb.appendString(StringUtil.intToString(campaignUnlocks));
        cb.appendString("</Hugo_CampaignUnlocks>");
        cb.appendString("<Hugo_ClientVersion>");
        cb.appendString(StringUtil.intToString(clientVersion));
        cb.appendString("</Hugo_ClientVersion>");
        cb.appendString("<Hugo_CoopStartTime>");
        cb.appendString(StringUtil.intToString(coopStartTime));
        cb.appendString("</Hugo_CoopStartTime>");
        cb.appendString("<Hugo_CountryCode>");
        cb.appendString(XmlEscaper.escapeXml(countryCode));
        cb.appendString("</Hugo_CountryCode>");
        cb.appendString("<Hugo_CountryCodeNumeric>");
        cb.appendString(StringUtil.intToString(countryCodeNumeric));
        cb.appendString("</Hugo_CountryCodeNumeric>");
        cb.appendString("<Hugo_DefenseRating>");
        cb.appendString(StringUtil.intToString(defenseRating));
        cb.appendString("</Hugo_DefenseRating>");
        cb.appendString("<Hugo_Embassy_StoredMercs>");
        cb.appendString(IntArrayCodec.intArrayToString(embassyStoredMercs));
        cb.appendString("</Hugo_Embassy_StoredMercs>");
        cb.appendString("<Hugo_EmbassyStorageCurrent>");
        cb.appendString(StringUtil.intToString(embassyStorageCurrent));
        cb.appendString("</Hugo_EmbassyStorageCurrent>");
        cb.appendString("<Hugo_EmbassyStorageMax>");
        cb.appendString(StringUtil.intToString(embassyStorageMax));
        cb.appendString("</Hugo_EmbassyStorageMax>");
        cb.appendString("<Hugo_FacebookID>");
        cb.appendString(XmlEscaper.escapeXml(facebookId));
        cb.appendString("</Hugo_FacebookID>");
        cb.appendString("<Hugo_Faction>");
        cb.appendString(StringUtil.intToString(faction));
        cb.appendString("</Hugo_Faction>");
        cb.appendString("<Hugo_FactionRank>");
        cb.appendString(StringUtil.intToString(factionRank));
        cb.appendString("</Hugo_FactionRank>");
        cb.appendString("<Hugo_FactionReward>");
        cb.appendString(StringUtil.boolToString(factionReward));
        cb.appendString("</Hugo_FactionReward>");
        cb.appendString("<Hugo_Flags>");
        cb.appendString(StringUtil.intToString(userFlags));
        cb.appendString("</Hugo_Flags>");
        cb.appendString("<Hugo_ForestStars>");
        cb.appendString(IntArrayCodec.intArrayToString(forestStars));
        cb.appendString("</Hugo_ForestStars>");
        cb.appendString("<Hugo_IsMod>");
        cb.appendString(StringUtil.boolToString(isMod));
        cb.appendString("</Hugo_IsMod>");
        cb.appendString("<Hugo_Language>");
        cb.appendString(StringUtil.intToString(language));
        cb.appendString("</Hugo_Language>");
        cb.appendString("<Hugo_LastActiveInOwnBase>");
        cb.appendString(StringUtil.intToString(lastActiveInOwnBase));
        cb.appendString("</Hugo_LastActiveInOwnBase>");
        cb.appendString("<Hugo_LastActiveTime>");
        cb.appendString(StringUtil.intToString(lastActiveTime));
        cb.appendString("</Hugo_LastActiveTime>");
        cb.appendString("<Hugo_LastChallengeTime>");
        cb.appendString(StringUtil.intToString(lastChallengeTime));
        cb.appendString("</Hugo_LastChallengeTime>");
        cb.appendString("<Hugo_LastLoggedIn>");
        cb.appendString(StringUtil.intToString(lastLoggedIn));
        cb.appendString("</Hugo_LastLoggedIn>");
        cb.appendString("<Hugo_Level>");
        cb.appendString(StringUtil.intToString(level));
        cb.appendString("</Hugo_Level>");
        cb.appendString("<Hugo_LevelXP>");
        cb.appendString(StringUtil.intToString(levelXp));
        cb.appendString("</Hugo_LevelXP>");
        cb.appendString("<Hugo_MessagesDismissed>");
        cb.appendString(IntArrayCodec.intArrayToString(messagesDismissed));
        cb.appendString("</Hugo_MessagesDismissed>");
        cb.appendString("<Hugo_MessagesSeen>");
        cb.appendString(IntArrayCodec.intArrayToString(messagesSeen));
        cb.appendString("</Hugo_MessagesSeen>");
        cb.appendString("<Hugo_MountainStars>");
        cb.appendString(IntArrayCodec.intArrayToString(mountainStars));
        cb.appendString("</Hugo_MountainStars>");
        cb.appendString("<Hugo_MusicVolume>");
        cb.appendString(StringUtil.intToString(musicVolume));
        cb.appendString("</Hugo_MusicVolume>");
        cb.appendString("<Hugo_ObstacleRespawnPoolSize>");
        cb.appendString(StringUtil.intToString(obstacleRespawnPoolSize));
        cb.appendString("</Hugo_ObstacleRespawnPoolSize>");
        cb.appendString("<Hugo_Potion_Counters>");
        cb.appendString(IntArrayCodec.intArrayToString(potionCounters));
        cb.appendString("</Hugo_Potion_Counters>");
        cb.appendString("<Hugo_Potion_Levels>");
        cb.appendString(IntArrayCodec.intArrayToString(potionLevels));
        cb.appendString("</Hugo_Potion_Levels>");
        cb.appendString("<Hugo_Premium>");
        cb.appendString(StringUtil.intToString(premium));
        cb.appendString("</Hugo_Premium>");
        cb.appendString("<Hugo_PremiumMax>");
        cb.appendString(StringUtil.intToString(premiumMax));
        cb.appendString("</Hugo_PremiumMax>");
        cb.appendString("<Hugo_PrimaryGrind>");
        cb.appendString(StringUtil.intToString(primaryGrind));
        cb.appendString("</Hugo_PrimaryGrind>");
        cb.appendString("<Hugo_PrimaryGrindMax>");
        cb.appendString(StringUtil.intToString(primaryGrindMax));
        cb.appendString("</Hugo_PrimaryGrindMax>");
        cb.appendString("<Hugo_Rank>");
        cb.appendString(StringUtil.intToString(rank));
        cb.appendString("</Hugo_Rank>");
        cb.appendString("<Hugo_Relics>");
        cb.appendString(StringUtil.intToString(relics));
        cb.appendString("</Hugo_Relics>");
        cb.appendString("<Hugo_SecondaryGrind>");
        cb.appendString(StringUtil.intToString(secondaryGrind));
        cb.appendString("</Hugo_SecondaryGrind>");
        cb.appendString("<Hugo_SecondaryGrindMax>");
        cb.appendString(StringUtil.intToString(secondaryGrindMax));
        cb.appendString("</Hugo_SecondaryGrindMax>");
        cb.appendString("<Hugo_ShieldCooldowns>");
        cb.appendString(IntArrayCodec.intArrayToString(shieldCooldowns));
        cb.appendString("</Hugo_ShieldCooldowns>");
        cb.appendString("<Hugo_ShieldExpiryTime>");
        cb.appendString(StringUtil.intToString(shieldExpiryTime));
        cb.appendString("</Hugo_ShieldExpiryTime>");
        cb.appendString("<Hugo_SoundVolume>");
        cb.appendString(StringUtil.intToString(soundVolume));
        cb.appendString("</Hugo_SoundVolume>");
        cb.appendString("<Hugo_SP_Resource_HistoryGold>");
        cb.appendString(IntArrayCodec.intArrayToString(spResourceHistoryGold));
        cb.appendString("</Hugo_SP_Resource_HistoryGold>");
        cb.appendString("<Hugo_SP_Resource_HistoryWax>");
        cb.appendString(IntArrayCodec.intArrayToString(spResourceHistoryWax));
        cb.appendString("</Hugo_SP_Resource_HistoryWax>");
        cb.appendString("<Hugo_SwampStars>");
        cb.appendString(IntArrayCodec.intArrayToString(swampStars));
        cb.appendString("</Hugo_SwampStars>");
        cb.appendString("<Hugo_Troop_Counters>");
        cb.appendString(IntArrayCodec.intArrayToString(troopCounters));
        cb.appendString("</Hugo_Troop_Counters>");
        cb.appendString("<Hugo_Troop_Levels>");
        cb.appendString(IntArrayCodec.intArrayToString(troopLevels));
        cb.appendString("</Hugo_Troop_Levels>");
        cb.appendString("<Hugo_TroopsDonated>");
        cb.appendString(StringUtil.intToString(troopsDonated));
        cb.appendString("</Hugo_TroopsDonated>");
        // The tag is spelled Hugo_TroopsRecieved, and handleResult matches that exact text, so the
        // two have to be changed together.
        cb.appendString("<Hugo_TroopsRecieved>");
        cb.appendString(StringUtil.intToString(troopsReceived));
        cb.appendString("</Hugo_TroopsRecieved>");
        cb.appendString("<Hugo_TroopsRequestedTime>");
        cb.appendString(StringUtil.intToString(troopsRequestedTime));
        cb.appendString("</Hugo_TroopsRequestedTime>");
        cb.appendString("<Hugo_TwentyFourHourTimer>");
        cb.appendString(StringUtil.intToString(twentyFourHourTimer));
        cb.appendString("</Hugo_TwentyFourHourTimer>");
        cb.appendString("<Hugo_UserName>");
        cb.appendString(XmlEscaper.escapeXml(userName));
        cb.appendString("</Hugo_UserName>");
        cb.appendString("<Hugo_WinCounter>");
        cb.appendString(StringUtil.intToString(winCounter));
        cb.appendString("</Hugo_WinCounter>");
        // The base record id is emitted only when it is nonzero, so a record that has not been
        // saved yet has no RecordId element.
        if (recordId != 0) {
            cb.appendString("<RecordId>");
            cb.appendString(StringUtil.intToString(recordId));
            cb.appendString("</RecordId>");
        }
        if (flags != 0) {
            // The base flags field is written under the CreatorId tag, and handleResult reads
            // CreatorId back into flags, so the XML round trip keeps the value.
            cb.appendString("<CreatorId>");
            cb.appendString(StringUtil.intToString(flags));
            cb.appendString("</CreatorId>");
        }
        cb.appendString("</HugoUserInfo>");
    }

    // Pair lists are stored flat: key at even index, value at the following odd index.
    public final int[] appendPair(int[] list, int keyN, int value) {
        int[] newList;
        // Every call returns a new array, and the caller has to store it, as the add*Entry helpers
        // do. A null list yields a two-entry array. Otherwise the old entries are copied into an
        // array two longer and the pair goes at the end. For example, {5,2} plus key 7 and value 1
        // gives {5,2,7,1}. Duplicate keys are not detected.
        if (list == null) {
            newList = new int[] { keyN, value };
        } else {
            newList = new int[list.length + 2];
            for (int i = 0; i < list.length; ++i) {
                newList[i] = list[i];
            }
            newList[list.length] = keyN;
            newList[list.length + 1] = value;
        }
        return newList;
    }

    public final void setShieldCooldown(int dayCode, int coolRertyTime) {
        boolean contains = false;
        if (shieldCooldowns != null) {
            // The loop does not stop at the first hit, so every pair with this day code gets the
            // new time.
            for (int i = 0; i < shieldCooldowns.length; i += 2) {
                if (shieldCooldowns[i] == dayCode) {
                    contains = true;
                    shieldCooldowns[i + 1] = coolRertyTime;
                }
            }
        }

        // A null array is treated as empty and grown by one pair. For example, {10,500} with day
        // code 12 and time 700 becomes {10,500,12,700}.
        if (!contains) {
            if (shieldCooldowns == null) {
                shieldCooldowns = new int[0];
            }
            shieldCooldowns = IntArrays.copyOrTruncate(shieldCooldowns, 0, shieldCooldowns.length + 2);
            shieldCooldowns[shieldCooldowns.length - 2] = dayCode;
            shieldCooldowns[shieldCooldowns.length - 1] = coolRertyTime;
        }
    }

    public final Object getField(String name) {
        // Names are matched against the XML tag names. Ints come back boxed as Integer, arrays
        // wrapped in IntArrayList.of and the user name as a String. A name that is not listed,
        // which includes Hugo_Premium, Hugo_Ban and Hugo_Rank, returns null. A null name throws at
        // the first equals call.
        if (name.equals("Hugo_AdvisorEnabled")) {
            return advisorEnabled;
        }
        if (name.equals("Hugo_AllianceID")) {
            return allianceId;
        }
        if (name.equals("Hugo_AuxResourceMaxes")) {
            return IntArrayList.of(auxResourceMaxes);
        }
        if (name.equals("Hugo_AuxResources")) {
            return IntArrayList.of(auxResources);
        }
        if (name.equals("Hugo_Banner")) {
            return IntArrayList.of(banner);
        }
        if (name.equals("Hugo_BattleCard_Counters")) {
            return IntArrayList.of(battleCardCounters);
        }
        if (name.equals("Hugo_BonusStreak_Days")) {
            return bonusStreakDays;
        }
        if (name.equals("Hugo_BonusStreak_LastTime")) {
            return bonusStreakLastTime;
        }
        if (name.equals("Hugo_BonusStreak_WelcomeLastTime")) {
            return bonusStreakWelcomeLastTime;
        }
        if (name.equals("Hugo_BragPoints")) {
            return bragPoints;
        }
        if (name.equals("Hugo_CampaignUnlocks")) {
            return campaignUnlocks;
        }
        if (name.equals("Hugo_CoopStartTime")) {
            return coopStartTime;
        }
        if (name.equals("Hugo_DefenseRating")) {
            return defenseRating;
        }
        if (name.equals("Hugo_Embassy_StoredMercs")) {
            return IntArrayList.of(embassyStoredMercs);
        }
        if (name.equals("Hugo_Faction")) {
            return faction;
        }
        if (name.equals("Hugo_LastChallengeTime")) {
            return lastChallengeTime;
        }
        if (name.equals("Hugo_MusicVolume")) {
            return musicVolume;
        }
        if (name.equals("Hugo_Potion_Counters")) {
            return IntArrayList.of(potionCounters);
        }
        if (name.equals("Hugo_Potion_Levels")) {
            return IntArrayList.of(potionLevels);
        }
        if (name.equals("Hugo_PremiumMax")) {
            return premiumMax;
        }
        if (name.equals("Hugo_PrimaryGrindMax")) {
            return primaryGrindMax;
        }
        if (name.equals("Hugo_Relics")) {
            return relics;
        }
        if (name.equals("Hugo_SecondaryGrindMax")) {
            return secondaryGrindMax;
        }
        if (name.equals("Hugo_ShieldExpiryTime")) {
            return shieldExpiryTime;
        }
        if (name.equals("Hugo_SoundVolume")) {
            return soundVolume;
        }
        if (name.equals("Hugo_Troop_Counters")) {
            return IntArrayList.of(troopCounters);
        }
        if (name.equals("Hugo_Troop_Levels")) {
            return IntArrayList.of(troopLevels);
        }
        if (name.equals("Hugo_TroopsRequestedTime")) {
            return troopsRequestedTime;
        }
        if (name.equals("Hugo_UserName")) {
            return userName;
        }
        if (name.equals("Hugo_LastLoggedIn")) {
            return lastLoggedIn;
        }
        if (name.equals("Hugo_LastActiveTime")) {
            return lastActiveTime;
        }
        if (name.equals("Hugo_Level")) {
            return level;
        }
        if (name.equals("Hugo_LevelXP")) {
            return levelXp;
        }
        if (name.equals("Hugo_ForestStars")) {
            return IntArrayList.of(forestStars);
        }
        if (name.equals("Hugo_SwampStars")) {
            return IntArrayList.of(swampStars);
        }
        if (name.equals("Hugo_MountainStars")) {
            return IntArrayList.of(mountainStars);
        }
        if (name.equals("Hugo_SP_Resource_HistoryGold")) {
            return IntArrayList.of(spResourceHistoryGold);
        }
        if (name.equals("Hugo_SP_Resource_HistoryWax")) {
            return IntArrayList.of(spResourceHistoryWax);
        }
        if (name.equals("Hugo_Language")) {
            return language;
        }
        if (name.equals("Hugo_Flags")) {
            return userFlags;
        }
        if (name.equals("Hugo_ClientVersion")) {
            return clientVersion;
        }
        if (name.equals("Hugo_MessagesSeen")) {
            return IntArrayList.of(messagesSeen);
        }
        if (name.equals("Hugo_MessagesDismissed")) {
            return IntArrayList.of(messagesDismissed);
        }
        return null;
    }

    public final int getItemCost(Chain chain) {
        int cost = -1;
        // Only the first profile in the chain decides the branch. A Unit uses its capacity field
        // as the troop key, a ResourceRecord uses the chain id as the potion key, and any other
        // type returns -1.
        Profile def = chain.getAt(0);
        if (def instanceof Unit) {
            int troopLevel = getTroopLevel(((Unit) def).capacity);
            // Despite the name, the value returned is a stored level, 0 when no pair exists, not a
            // price.
            cost = troopLevel;
        } else if (def instanceof ResourceRecord) {
            cost = getPotionLevel(chain.id);
        }
        return cost;
    }

    public final int getPairValue(int[] list, int index) {
        // The index counts pairs, not array slots. For example, pair 2 reads array slot 5. No
        // bounds check is made.
        return list[index * 2 + 1];
    }


    @Override
    public void writeFields(DataWriter dc) {
        // The base fields are written first, then each field here as a short tag followed by its
        // value. A field is skipped when it holds its default: 0, false, null, or a string equal
        // to the empty text. A reader only assigns the tags it finds, so it should start from
        // resetToDefaults to end up with the same defaults.
        super.writeFields(dc);
        if (advisorEnabled != 0) {
            dc.writeShort((short) -18516);
            dc.writeInt(advisorEnabled);
        }
        if (allianceId != 0) {
            dc.writeShort((short) 1651);
            dc.writeInt(allianceId);
        }
        if (auxResourceMaxes != null) {
            dc.writeShort((short) -28071);
            dc.writeIntArray(auxResourceMaxes);
        }
        if (auxResources != null) {
            dc.writeShort((short) 11234);
            dc.writeIntArray(auxResources);
        }
        if (ban != false) {
            dc.writeShort((short) 28453);
            dc.writeBoolean(ban);
        }
        if (banner != null) {
            dc.writeShort((short) -2553);
            dc.writeIntArray(banner);
        }
        if (battleCardCounters != null) {
            dc.writeShort((short) 3379);
            dc.writeIntArray(battleCardCounters);
        }
        if (battleLockoutTimer != 0) {
            dc.writeShort((short) 25559);
            dc.writeInt(battleLockoutTimer);
        }
        if (bonusStreakDays != 0) {
            dc.writeShort((short) 8022);
            dc.writeInt(bonusStreakDays);
        }
        if (bonusStreakLastTime != 0) {
            dc.writeShort((short) 861);
            dc.writeInt(bonusStreakLastTime);
        }
        if (bonusStreakWelcomeLastTime != 0) {
            dc.writeShort((short) 14106);
            dc.writeInt(bonusStreakWelcomeLastTime);
        }
        if (bragPoints != 0) {
            dc.writeShort((short) 21095);
            dc.writeInt(bragPoints);
        }
        if (campaignUnlocks != 0) {
            dc.writeShort((short) 3332);
            dc.writeInt(campaignUnlocks);
        }
        if (clientVersion != 0) {
            dc.writeShort((short) 27987);
            dc.writeInt(clientVersion);
        }
        if (coopStartTime != 0) {
            dc.writeShort((short) -29281);
            dc.writeInt(coopStartTime);
        }
        // Strings are compared with StringUtils.equalsText instead of a reference check, so an
        // empty string that was built at run time is skipped as well.
        if (!StringUtils.equalsText(countryCode, "")) {
            dc.writeShort((short) 25024);
            dc.writeString(countryCode);
        }
        if (countryCodeNumeric != 0) {
            dc.writeShort((short) -15657);
            dc.writeInt(countryCodeNumeric);
        }
        if (defenseRating != 0) {
            dc.writeShort((short) 23506);
            dc.writeInt(defenseRating);
        }
        if (embassyStoredMercs != null) {
            dc.writeShort((short) 13309);
            dc.writeIntArray(embassyStoredMercs);
        }
        if (embassyStorageCurrent != 0) {
            dc.writeShort((short) 20890);
            dc.writeInt(embassyStorageCurrent);
        }
        if (embassyStorageMax != 0) {
            dc.writeShort((short) 987);
            dc.writeInt(embassyStorageMax);
        }
        if (!StringUtils.equalsText(facebookId, "")) {
            dc.writeShort((short) -17018);
            dc.writeString(facebookId);
        }
        if (faction != 0) {
            dc.writeShort((short) 2889);
            dc.writeInt(faction);
        }
        if (factionRank != 0) {
            dc.writeShort((short) 23903);
            dc.writeInt(factionRank);
        }
        if (factionReward != false) {
            dc.writeShort((short) -9441);
            dc.writeBoolean(factionReward);
        }
        if (userFlags != 0) {
            dc.writeShort((short) -25174);
            dc.writeInt(userFlags);
        }
        if (forestStars != null) {
            dc.writeShort((short) -7102);
            dc.writeIntArray(forestStars);
        }
        if (isMod != false) {
            dc.writeShort((short) 3470);
            dc.writeBoolean(isMod);
        }
        if (language != 0) {
            dc.writeShort((short) -31553);
            dc.writeInt(language);
        }
        if (lastActiveInOwnBase != 0) {
            dc.writeShort((short) -24316);
            dc.writeInt(lastActiveInOwnBase);
        }
        if (lastActiveTime != 0) {
            dc.writeShort((short) -4740);
            dc.writeInt(lastActiveTime);
        }
        if (lastChallengeTime != 0) {
            dc.writeShort((short) -4424);
            dc.writeInt(lastChallengeTime);
        }
        if (lastLoggedIn != 0) {
            dc.writeShort((short) -32498);
            dc.writeInt(lastLoggedIn);
        }
        if (level != 0) {
            dc.writeShort((short) -32276);
            dc.writeInt(level);
        }
        if (levelXp != 0) {
            dc.writeShort((short) 27012);
            dc.writeInt(levelXp);
        }
        if (messagesDismissed != null) {
            dc.writeShort((short) 26696);
            dc.writeIntArray(messagesDismissed);
        }
        if (messagesSeen != null) {
            dc.writeShort((short) -2051);
            dc.writeIntArray(messagesSeen);
        }
        if (mountainStars != null) {
            dc.writeShort((short) -18334);
            dc.writeIntArray(mountainStars);
        }
        if (musicVolume != 0) {
            dc.writeShort((short) 31826);
            dc.writeInt(musicVolume);
        }
        if (obstacleRespawnPoolSize != 0) {
            dc.writeShort((short) -20011);
            dc.writeInt(obstacleRespawnPoolSize);
        }
        if (potionCounters != null) {
            dc.writeShort((short) -12017);
            dc.writeIntArray(potionCounters);
        }
        if (potionLevels != null) {
            dc.writeShort((short) -23617);
            dc.writeIntArray(potionLevels);
        }
        if (premium != 0) {
            dc.writeShort((short) -24987);
            dc.writeInt(premium);
        }
        if (premiumMax != 0) {
            dc.writeShort((short) -15240);
            dc.writeInt(premiumMax);
        }
        if (primaryGrind != 0) {
            dc.writeShort((short) 27218);
            dc.writeInt(primaryGrind);
        }
        if (primaryGrindMax != 0) {
            dc.writeShort((short) -7900);
            dc.writeInt(primaryGrindMax);
        }
        if (rank != 0) {
            dc.writeShort((short) 18032);
            dc.writeInt(rank);
        }
        if (relics != 0) {
            dc.writeShort((short) 25359);
            dc.writeInt(relics);
        }
        if (secondaryGrind != 0) {
            dc.writeShort((short) 22315);
            dc.writeInt(secondaryGrind);
        }
        if (secondaryGrindMax != 0) {
            dc.writeShort((short) -22841);
            dc.writeInt(secondaryGrindMax);
        }
        if (shieldCooldowns != null) {
            dc.writeShort((short) -7216);
            dc.writeIntArray(shieldCooldowns);
        }
        if (shieldExpiryTime != 0) {
            dc.writeShort((short) -6411);
            dc.writeInt(shieldExpiryTime);
        }
        if (soundVolume != 0) {
            dc.writeShort((short) -17193);
            dc.writeInt(soundVolume);
        }
        if (spResourceHistoryGold != null) {
            dc.writeShort((short) -21747);
            dc.writeIntArray(spResourceHistoryGold);
        }
        if (spResourceHistoryWax != null) {
            dc.writeShort((short) 24736);
            dc.writeIntArray(spResourceHistoryWax);
        }
        if (swampStars != null) {
            dc.writeShort((short) 10107);
            dc.writeIntArray(swampStars);
        }
        if (troopCounters != null) {
            dc.writeShort((short) -6247);
            dc.writeIntArray(troopCounters);
        }
        if (troopLevels != null) {
            dc.writeShort((short) -6729);
            dc.writeIntArray(troopLevels);
        }
        if (troopsDonated != 0) {
            dc.writeShort((short) -271);
            dc.writeInt(troopsDonated);
        }
        if (troopsReceived != 0) {
            dc.writeShort((short) -29089);
            dc.writeInt(troopsReceived);
        }
        if (troopsRequestedTime != 0) {
            dc.writeShort((short) -1647);
            dc.writeInt(troopsRequestedTime);
        }
        if (twentyFourHourTimer != 0) {
            dc.writeShort((short) -32406);
            dc.writeInt(twentyFourHourTimer);
        }
        if (!StringUtils.equalsText(userName, "")) {
            dc.writeShort((short) -12044);
            dc.writeString(userName);
        }
        if (winCounter != 0) {
            dc.writeShort((short) -31102);
            dc.writeInt(winCounter);
        }
    }

    // Returns the index of the value slot for the given troop id, or -1.
    public final int findTroopLevelIndex(int id) {
        int index = -1;
        if (troopLevels != null) {
            // The scan stops at the first matching key, so a duplicated troop id would hide its
            // later pairs.
            for (int i = 0; i < troopLevels.length; i += 2) {
                if (troopLevels[i] == id) {
                    index = i + 1;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Works the same way as findTroopLevelIndex over potionLevels and returns the value slot
     * index, or -1 when the id has no pair.
     */
    public final int findPotionLevelIndex(int unitId) {
        int index = -1;
        if (potionLevels != null) {
            for (int i = 0; i < potionLevels.length; i += 2) {
                if (potionLevels[i] == unitId) {
                    index = i + 1;
                    break;
                }
            }
        }
        return index;
    }

    public final int getTroopLevel(int unitId) {
        // A troop with no pair reads as level 0, the same starting point upgradeTroop assumes when
        // it adds a pair at level 1.
        int level = 0;
        int index = findTroopLevelIndex(unitId);
        if (index != -1) {
            level = troopLevels[index];
        }
        return level;
    }

    public final int getPotionLevel(int id) {
        int level = 0;
        int index = findPotionLevelIndex(id);
        if (index != -1) {
            level = potionLevels[index];
        }
        return level;
    }

    public final void upgradeTroop(int unitId) {
        // The value slot is found before the save-state lookups, but nothing here changes
        // troopLevels in between, so the index is still valid at the increment.
        int index = findTroopLevelIndex(unitId);
        Registry saveState = PersistentDataScreen.getInstance().getSaveState();
        int level = getTroopLevel(unitId);
        // The cap is the length of the unit chain found for this id at level 0. For example, at
        // level 2 with a cap of 3 one call reaches 3, and the next call changes nothing and sends
        // no dispatch.
        int maxLevel = saveState.chainLength(saveState.findUnit(unitId, 0));
        if (level < maxLevel) {
            if (index != -1) {
                troopLevels[index] += 1;
            } else {
                addTroopLevelEntry(unitId, 1);
            }
            // Only the troop-level channel is attached to HUD state by init, and it fires only
            // when a level actually changed.
            timers.get(troopLevelTimer).dispatch(null, null);
        }
    }

    public final void upgradePotion(int unitGestId) {
        Registry saveState = PersistentDataScreen.getInstance().getSaveState();
        int level = getPotionLevel(unitGestId);
        // The potion chain is found through nodeByChildId instead of findUnit, but the rule is the
        // same as for troops: a level goes up by one only while it is below the chain length.
        int maxLevel = saveState.chainLength(saveState.nodeByChildId(unitGestId));
        if (level < maxLevel) {
            int index = findPotionLevelIndex(unitGestId);
            if (index != -1) {
                potionLevels[index] += 1;
            } else {
                addPotionLevelEntry(unitGestId, 1);
            }
            timers.get(potionLevelTimer).dispatch(null, null);
        }
    }

    /**
     * Scans troopCounters for the troop id and returns the count slot of the first match, or -1.
     */
    public final int findTroopCounterIndex(int troopId) {
        int idx = -1;
        if (troopCounters != null) {
            for (int i = 0; i < troopCounters.length; i += 2) {
                if (troopCounters[i] == troopId) {
                    idx = i + 1;
                    break;
                }
            }
        }

        return idx;
    }

    /**
     * Scans battleCardCounters for the card id and returns the count slot of the first match, or
     * -1.
     */
    public final int findBattleCardIndex(int cardId) {
        int index = -1;
        if (battleCardCounters != null) {
            for (int i = 0; i < battleCardCounters.length; i += 2) {
                if (battleCardCounters[i] == cardId) {
                    index = i + 1;
                    break;
                }
            }
        }
        return index;
    }

    public final int getTroopCount(int troopId) {
        // A missing pair or a null array both read as zero.
        int count = 0;
        int idx = findTroopCounterIndex(troopId);
        if (idx != -1) {
            count = troopCounters[idx];
        }
        return count;
    }

    public final int getPotionId(int index) {
        // The index counts pairs, from 0 up to potionCount() minus 1. The value at the same index
        // comes from getPotionCountValue.
        return getPairKey(potionCounters, index);
    }

    public final int getPotionCountValue(int index) {
        return getPairValue(potionCounters, index);
    }

    public final int getTroopId(int index) {
        // The index counts pairs, from 0 up to troopCount() minus 1. The value at the same index
        // comes from getTroopCountValue.
        return getPairKey(troopCounters, index);
    }

    public final int getTroopCountValue(int index) {
        return getPairValue(troopCounters, index);
    }

    public final int getBattleCardCount(int cardId) {
        // A missing pair reads as zero cards.
        int count = 0;
        int idx = findBattleCardIndex(cardId);
        if (idx != -1) {
            count = battleCardCounters[idx];
        }
        return count;
    }

    public final void addTroopCount(int id) {
        // A new troop id starts at a count of 1, and an existing id goes up by one. The
        // troop-count channel fires in both cases.
        int idx = findTroopCounterIndex(id);
        if (idx != -1) {
            troopCounters[idx] += 1;
        } else {
            addTroopCounterEntry(id, 1);
        }
        timers.get(troopCountTimer).dispatch(null, null);
    }

    public final int getSpResourceWax(int i) {
        int value = 0;
        // Reading has a side effect: the array is created or grown to i+1 so that an unseen index
        // returns 0. The larger array is written out by the next serialization, but no commit is
        // queued.
        if (spResourceHistoryWax == null) {
            spResourceHistoryWax = new int[i + 1];
        } else if (spResourceHistoryWax.length <= i) {
            spResourceHistoryWax = IntArrays.copyOrTruncate(spResourceHistoryWax, 0, i + 1);
        }
        value = spResourceHistoryWax[i];
        return value;
    }

    public final int getSpResourceGold(int i) {
        int value = 0;
        // The same grow-on-read rule as getSpResourceWax, applied to the gold history.
        if (spResourceHistoryGold == null) {
            spResourceHistoryGold = new int[i + 1];
        } else if (spResourceHistoryGold.length <= i) {
            spResourceHistoryGold = IntArrays.copyOrTruncate(spResourceHistoryGold, 0, i + 1);
        }
        value = spResourceHistoryGold[i];
        return value;
    }

    public final int getShieldCooldown(int dayCode) {
        int expireTime = 0;
        // Returns the time of the first pair with this day code, and 0 when there is no such pair
        // or the array is null.
        if (shieldCooldowns != null) {
            for (int i = 0; i < shieldCooldowns.length; i += 2) {
                if (shieldCooldowns[i] == dayCode) {
                    expireTime = shieldCooldowns[i + 1];
                    break;
                }
            }
        }
        return expireTime;
    }

    public final void setLanguage(int code) {
        language = code;
        // Unlike setBonusStreakDays, this queues a commit on every call, even when the code is
        // unchanged.
        UserInfoCommit.forKey("Hugo_Language");
    }

    public final int getAuxResourceByType(int resourceType) {
        int value = 0;

        // Unknown types return 0. Three types read auxResources slots 0, 1 and 2 without a null or
        // length check. For example, type 155 returns auxResources[1] and throws when the array is
        // null or shorter than two entries.
        switch (resourceType) {

            case 1:
                value = primaryGrind;
                break;
            case 2:
                value = secondaryGrind;
                break;
            case 21:
                value = premium;
                break;
            case 63:
                value = auxResources[0];
                break;
            case 155:
                value = auxResources[1];
                break;
            case 698775:
                value = auxResources[2];
                break;
            case 701353:
                value = bragPoints;
                break;
            case 701699:
                value = embassyStorageCurrent;
                break;
            default:
                break;
        }
        return value;
    }

    public final int flagMask(int pos) {
        // Java uses only the low five bits of the shift count. Position 3 gives 8, position 31
        // gives Integer.MIN_VALUE, and position 32 wraps to 1.
        return 1 << pos;
    }

    public final void unlockCampaign(int campaignId) {
        // Turns the id into a bit and sets it. For example, campaign 3 sets bit value 8, and the
        // change is committed.
        addCampaignUnlock(flagMask(campaignId));
    }

    public final boolean isCampaignUnlocked(int mask) {
        // Takes a mask, not a campaign id, so callers pass flagMask(id). Any overlapping bit
        // counts as unlocked.
        return (campaignUnlocks & mask) != 0;
    }

    public final void addCampaignUnlock(int mask) {
        // Bits are only added here and are never cleared by this class.
        campaignUnlocks |= mask;
        UserInfoCommit.forKey("Hugo_CampaignUnlocks");
    }

    public final int sumStars(int kind) {
        int sum = 0;
        // Kinds 0, 1 and 2 map to the forest, mountain and swamp arrays, in the same order as
        // getStarsArray and logStarsChange. Any other kind sums to 0, and a null array throws.
        switch (kind) {
            case 0:
                for (int i = 0; i < forestStars.length; i += 1) {
                    sum += forestStars[i];
                }
                break;
            case 1:
                for (int i = 0; i < mountainStars.length; i += 1) {
                    sum += mountainStars[i];
                }
                break;
            case 2:
                for (int i = 0; i < swampStars.length; i += 1) {
                    sum += swampStars[i];
                }
                break;
        }
        return sum;
    }

    public final int starsCapacity(int kind) {
        int sum = 0;
        switch (kind) {
            case 0:
                // Each slot is counted as worth three stars. For example, a padded forest array of
                // 25 entries gives 75.
                sum = (forestStars.length * 3);
                break;
            case 1:
                sum = (mountainStars.length * 3);
                break;
            case 2:
                sum = (swampStars.length * 3);
                break;
        }
        return sum;
    }

    public final int[] getStarsArray(int kind) {
        int[] stars = null;
        // Works on getInstance(), not on this, so on any other object it returns and resizes the
        // shared profile's arrays. The resized array is stored back, so later calls to sumStars
        // and starsCapacity see the padded length. A null array throws, and an unknown kind
        // returns null.
        switch (kind) {
            case 0:
                if (getInstance().forestStars.length < 25) {
                    getInstance().forestStars = IntArrays.copyOrTruncate(getInstance().forestStars, 0, 25);
                }
                stars = getInstance().forestStars;
                break;
            case 1:
                // The mountain array is resized whenever its length is not exactly 10, so extra
                // entries are cut off. The other two arrays are only ever lengthened.
                if (getInstance().mountainStars.length != 10) {
                    getInstance().mountainStars = IntArrays.copyOrTruncate(getInstance().mountainStars, 0, 10);
                }
                stars = getInstance().mountainStars;
                break;
            case 2:
                if (getInstance().swampStars.length < 25) {
                    getInstance().swampStars = IntArrays.copyOrTruncate(getInstance().swampStars, 0, 25);
                }
                stars = getInstance().swampStars;
                break;
        }
        return stars;
    }

    public final void logStarsChange(int kind) {
        // Queues the commit for the array that matches the kind, after getStarsArray's array has
        // been edited. Unknown kinds queue nothing.
        switch (kind) {
            case 0:
                UserInfoCommit.forKey("Hugo_ForestStars");
                break;
            case 1:
                UserInfoCommit.forKey("Hugo_MountainStars");
                break;
            case 2:
                UserInfoCommit.forKey("Hugo_SwampStars");
                break;
        }
    }

    public final boolean hasFlag(int mask) {
        // True when any bit of the mask is set, not only when all of them are.
        return (userFlags & mask) != 0;
    }

    public final void clearFlag(int mask) {
        // Always commits, whereas addFlags commits only when asked to.
        userFlags &= ~mask;
        UserInfoCommit.forKey("Hugo_Flags");
    }

    public final void setBonusStreakDays(int days) {
        // Queues no commit, unlike setBonusStreakWelcome and setBonusStreakLastTime.
        if (days != bonusStreakDays) {
            bonusStreakDays = days;
        }
    }

    public final void setBonusStreakWelcome(int days) {
        // A commit is queued only when the stored value actually changes.
        if (days != bonusStreakWelcomeLastTime) {
            bonusStreakWelcomeLastTime = days;
            UserInfoCommit.forKey("Hugo_BonusStreak_WelcomeLastTime");
        }
    }

    public final int getPairKey(int[] array, int index) {
        // The index counts pairs, so pair 2 reads array slot 4.
        return array[index * 2 + 0];
    }

    public final void addFlags(int mask, boolean sendCommit) {
        userFlags |= mask;
        if (sendCommit) {
            UserInfoCommit.forKey("Hugo_Flags");
        }
    }

    public final int getPotionRank(ResourceRecord def) {
        // Looks the level up by the record's root id, the same key the potion counters use.
        return getPotionLevel(def.getRootId());
    }

    public final void setBonusStreakLastTime(int newLastTime, boolean commit) {
        bonusStreakLastTime = newLastTime;
        if (commit) {
            UserInfoCommit.forKey("Hugo_BonusStreak_LastTime");
        }
    }

    public final int findPotionIndex(ResourceRecord def) {
        int index = -1;
        // Counters are keyed by root id, so records that share a root id share one count.
        int keyIdx = def.getRootId();
        if (potionCounters != null) {
            for (int i = 0; i < potionCounters.length; i += 2) {
                if (potionCounters[i] == keyIdx) {
                    index = i + 1;
                    break;
                }
            }
        }
        return index;
    }

    public final void decrementTroopCounter(int keyIdx, boolean commit) {
        int index = findTroopCounterIndex(keyIdx);

        if (index != -1) {
            // The count is clamped at zero. For example, a stored 0 stays 0. A troop with no pair
            // is left untouched, but the channel still fires.
            troopCounters[index] = MathUtil.maxInt(troopCounters[index] - 1, 0);
        }

        timers.get(troopCountTimer).dispatch(null, null);
    }

    public final int getPotionCount(ResourceRecord def) {
        // A missing pair reads as zero, the same as for troops.
        int itemIndex = findPotionIndex(def);
        int count = 0;
        if (itemIndex != -1) {
            count = potionCounters[itemIndex];
        }
        return count;
    }

    public final int getPairCount(int[] list) {
        // Integer division, so an odd-length array drops its trailing entry, and a null array
        // throws.
        return (list.length / 2);
    }

    public final void decrementBattleCard(int cardId, boolean dbg) {
        int index = findBattleCardIndex(cardId);
        if (index != -1) {
            // The count is not clamped, so a stored 0 becomes -1. A card with no pair is left
            // untouched, but the channel still fires.
            battleCardCounters[index] -= 1;
        }
        timers.get(battleCardTimer).dispatch(null, null);
    }

    public final void addXp(int delta, boolean incrementLevel) {
        Attributes layout = GameScreen.getInstance().layout;
        // Once the level reaches the length of the threshold table, XP is frozen and the HUD text
        // is not refreshed.
        if (level < layout.tagIds.length) {
            PageStackManager.popHomeHudStar();
            levelXp += delta;
            if (level < layout.tagIds.length) {
                if (level + 1 < layout.tagIds.length) {
                    int xpRequiredForNextLevel = layout.tagIds[level + 1];
                    // At most one level is gained per call. For example, level 1 with 80 XP plus
                    // 50, against tagIds[2] = 100, ends at level 2 with 30 XP. XP that passes a
                    // second threshold stays in levelXp until the next call, and a negative delta
                    // can push levelXp below zero.
                    if (levelXp >= xpRequiredForNextLevel) {
                        levelXp -= xpRequiredForNextLevel;
                        level += 1;
                        HudScreen.getInstance().getMenu().getSoundSystem().play(-501423215, true);
                        if (incrementLevel) {
                            UserInfoCommit.forKey("Hugo_Level");
                        }
                    }
                }
            }
            if (incrementLevel) {
                UserInfoCommit.forKey("Hugo_LevelXP");
            }
            PlayerStatsText player;
            // The PlayerStatsText view is built on the first call and registered under UserInfo.
            // Later calls reuse it through findResolver, and the cast fails if something else has
            // been registered under that name.
            if (!StyleRegistry.hasResolver("UserInfo")) {
                player = (PlayerStatsText) ViewFactory.create(LayoutMessage.createDefault());
                StyleRegistry.putResolver("UserInfo", player);
            } else {
                player = (PlayerStatsText) (StyleRegistry.findResolver("UserInfo"));
            }

            // The values shown are taken from the shared instance, not from this.
            player.setUserLevel(getInstance().level);
            player.setXpProgress(getLevelProgressPercent(getInstance().level, getInstance().levelXp));
            player.setUserXp(getInstance().levelXp);
            player.setUserXpEnd(getLevelRequiredXp(getInstance().level, getInstance().levelXp));
        }

    }

    public final void addPotion(ResourceRecord potionDef) {
        // The name notwithstanding, this holds the slot index of the count, not a potion id.
        int potionId = findPotionIndex(potionDef);
        if (potionId != -1) {
            potionCounters[potionId] += 1;
        } else {
            setPotionCount(potionDef, 1);
        }
        timers.get(potionCountTimer).dispatch(null, null);
    }

    public final void setShieldExpiry(double millis) {
        // The narrowing cast drops any fraction, and doubles outside the int range become
        // Integer.MIN_VALUE or Integer.MAX_VALUE.
        shieldExpiryTime = (int) millis;
    }

    @Override
    public void handleResult(SimpleXmlParser xml) {
        // Each known tag overwrites one field, and unknown tags are skipped. Fields with no tag in
        // the input keep their current values. The three string fields take getContentAt(1) and
        // are unescaped, while every other field takes getContentAt(0).
        while (xml.parseNextTag()) {
            String tag = xml.getTagName();
            if (tag.equals("Hugo_AdvisorEnabled")) {
                advisorEnabled = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_AllianceID")) {
                allianceId = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_AuxResourceMaxes")) {
                auxResourceMaxes = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_AuxResources")) {
                auxResources = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Ban")) {
                ban = StringUtil.parseBool(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Banner")) {
                banner = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_BattleCard_Counters")) {
                battleCardCounters = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_BattleLockoutTimer")) {
                battleLockoutTimer = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_BonusStreak_Days")) {
                bonusStreakDays = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_BonusStreak_LastTime")) {
                bonusStreakLastTime = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_BonusStreak_WelcomeLastTime")) {
                bonusStreakWelcomeLastTime = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_BragPoints")) {
                bragPoints = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_CampaignUnlocks")) {
                campaignUnlocks = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_ClientVersion")) {
                clientVersion = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_CoopStartTime")) {
                coopStartTime = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_CountryCode")) {
                countryCode = XmlEscaper.unescapeXml(xml.getContentAt(1));
            } else if (tag.equals("Hugo_CountryCodeNumeric")) {
                countryCodeNumeric = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_DefenseRating")) {
                defenseRating = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Embassy_StoredMercs")) {
                embassyStoredMercs = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_EmbassyStorageCurrent")) {
                embassyStorageCurrent = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_EmbassyStorageMax")) {
                embassyStorageMax = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_FacebookID")) {
                facebookId = XmlEscaper.unescapeXml(xml.getContentAt(1));
            } else if (tag.equals("Hugo_Faction")) {
                faction = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_FactionRank")) {
                factionRank = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_FactionReward")) {
                factionReward = StringUtil.parseBool(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Flags")) {
                userFlags = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_ForestStars")) {
                forestStars = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_IsMod")) {
                isMod = StringUtil.parseBool(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Language")) {
                language = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_LastActiveInOwnBase")) {
                lastActiveInOwnBase = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_LastActiveTime")) {
                lastActiveTime = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_LastChallengeTime")) {
                lastChallengeTime = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_LastLoggedIn")) {
                lastLoggedIn = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Level")) {
                level = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_LevelXP")) {
                levelXp = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_MessagesDismissed")) {
                messagesDismissed = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_MessagesSeen")) {
                messagesSeen = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_MountainStars")) {
                mountainStars = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_MusicVolume")) {
                musicVolume = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_ObstacleRespawnPoolSize")) {
                obstacleRespawnPoolSize = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Potion_Counters")) {
                potionCounters = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Potion_Levels")) {
                potionLevels = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Premium")) {
                premium = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_PremiumMax")) {
                premiumMax = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_PrimaryGrind")) {
                primaryGrind = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_PrimaryGrindMax")) {
                primaryGrindMax = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Rank")) {
                rank = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Relics")) {
                relics = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_SecondaryGrind")) {
                secondaryGrind = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_SecondaryGrindMax")) {
                secondaryGrindMax = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_ShieldCooldowns")) {
                shieldCooldowns = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_ShieldExpiryTime")) {
                shieldExpiryTime = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_SoundVolume")) {
                soundVolume = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_SP_Resource_HistoryGold")) {
                spResourceHistoryGold = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_SP_Resource_HistoryWax")) {
                spResourceHistoryWax = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_SwampStars")) {
                swampStars = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Troop_Counters")) {
                troopCounters = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_Troop_Levels")) {
                troopLevels = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
            } else if (tag.equals("Hugo_TroopsDonated")) {
                troopsDonated = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_TroopsRecieved")) {
                troopsReceived = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_TroopsRequestedTime")) {
                troopsRequestedTime = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_TwentyFourHourTimer")) {
                twentyFourHourTimer = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("Hugo_UserName")) {
                userName = XmlEscaper.unescapeXml(xml.getContentAt(1));
            } else if (tag.equals("Hugo_WinCounter")) {
                winCounter = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("RecordId")) {
                recordId = StringUtil.parseInt(xml.getContentAt(0));
            } else if (tag.equals("CreatorId")) {
                flags = StringUtil.parseInt(xml.getContentAt(0));
            }
        }
    }

    public final void init(boolean load) {
        // The stored flag is the only use of the argument here.
        initialized = load;

        // Calling init again replaces the whole ChannelList, which drops the attachment made below
        // and any listeners added elsewhere.
        timers = ChannelList.create(4);
        troopLevelTimer = timers.addNew();
        potionLevelTimer = timers.addNew();
        potionCountTimer = timers.addNew();
        troopCountTimer = timers.addNew();
        battleCardTimer = timers.addNew();

        // Only the troop-level channel is attached to the HUD state's default event, and it is
        // reached through the shared instance.
        getInstance().timers.get(getInstance().troopLevelTimer).attach(HudScreen.getInstance().getState(), HudScreen.getInstance().getState().defaultEvent);
    }

    public final void refreshAuxResources(boolean dbgPage) {
        // Reads values back from the stepper only after applyProfile has loaded it.
        if (profileApplied) {
            ReplayStepper replayer = (ReplayStepper) HudScreen.getInstance().getMenu().eventContext;
            Registry reg = PersistentDataScreen.getInstance().getSaveState();
            int curValue;

            curValue = primaryGrind;
            // Slots 0, 1 and 2 of the save-state registry feed primaryGrind, secondaryGrind and
            // premium. The matching HUD counters are popped only when a value actually changed.
            primaryGrind = replayer.getEntryValue(reg.findSlotById(0).id);
            if (primaryGrind != curValue) {
                PageStackManager.popAttackHudGold();
                PageStackManager.popHomeHudGold();
            }

            curValue = secondaryGrind;
            secondaryGrind = replayer.getEntryValue(reg.findSlotById(1).id);
            if (secondaryGrind != curValue) {
                PageStackManager.popAttackHudWax();
                PageStackManager.popHomeHudWax();
            }

            curValue = premium;
            premium = replayer.getEntryValue(reg.findSlotById(2).id);
            if (premium != curValue) {
                PageStackManager.popRubyIcon();
            }

            // A missing or short array is replaced by three zeroed entries, so any old values in
            // it are lost. Each slot is then filled only when the stepper has an entry for it.
            if (auxResources == null || auxResources.length < 3) {
                auxResources = new int[3];
            }
            if (replayer.hasEntry(reg.findSlotById(3).id)) {
                auxResources[0] = replayer.getEntryValue(reg.findSlotById(3).id);
            }
            if (replayer.hasEntry(reg.findSlotById(4).id)) {
                auxResources[1] = replayer.getEntryValue(reg.findSlotById(4).id);
            }
            if (replayer.hasEntry(reg.findSlotById(5).id)) {
                auxResources[2] = replayer.getEntryValue(reg.findSlotById(5).id);
            }
            // Only Hugo_AuxResources is committed, and only on request. The grind and premium
            // fields changed above are not committed here.
            if (dbgPage) {
                UserInfoCommit.forKeys(new String[]{"Hugo_AuxResources"});
            }
        }
    }

    // Checksum over the integer fields; values above 100000 in magnitude are shifted down first.
    @Override
    public int computeSize() {
        // Only int fields contribute; arrays, strings and booleans do not. For example, level 12
        // adds 12, while lastLoggedIn at 1,600,000 adds 100,000. The arithmetic shift keeps the
        // sign, so -320,000 adds -20,000. The sum wraps silently on overflow.
        int size = 0;
        size += (MathUtil.absInt(advisorEnabled) > 100000) ? (advisorEnabled >> 4) : advisorEnabled;
        size += (MathUtil.absInt(allianceId) > 100000) ? (allianceId >> 4) : allianceId;
        size += (MathUtil.absInt(battleLockoutTimer) > 100000) ? (battleLockoutTimer >> 4) : battleLockoutTimer;
        size += (MathUtil.absInt(bonusStreakDays) > 100000) ? (bonusStreakDays >> 4) : bonusStreakDays;
        size += (MathUtil.absInt(bonusStreakLastTime) > 100000) ? (bonusStreakLastTime >> 4) : bonusStreakLastTime;
        size += (MathUtil.absInt(bonusStreakWelcomeLastTime) > 100000) ? (bonusStreakWelcomeLastTime >> 4) : bonusStreakWelcomeLastTime;
        size += (MathUtil.absInt(bragPoints) > 100000) ? (bragPoints >> 4) : bragPoints;
        size += (MathUtil.absInt(campaignUnlocks) > 100000) ? (campaignUnlocks >> 4) : campaignUnlocks;
        size += (MathUtil.absInt(clientVersion) > 100000) ? (clientVersion >> 4) : clientVersion;
        size += (MathUtil.absInt(coopStartTime) > 100000) ? (coopStartTime >> 4) : coopStartTime;
        size += (MathUtil.absInt(countryCodeNumeric) > 100000) ? (countryCodeNumeric >> 4) : countryCodeNumeric;
        size += (MathUtil.absInt(defenseRating) > 100000) ? (defenseRating >> 4) : defenseRating;
        size += (MathUtil.absInt(embassyStorageCurrent) > 100000) ? (embassyStorageCurrent >> 4) : embassyStorageCurrent;
        size += (MathUtil.absInt(embassyStorageMax) > 100000) ? (embassyStorageMax >> 4) : embassyStorageMax;
        size += (MathUtil.absInt(faction) > 100000) ? (faction >> 4) : faction;
        size += (MathUtil.absInt(factionRank) > 100000) ? (factionRank >> 4) : factionRank;
        size += (MathUtil.absInt(userFlags) > 100000) ? (userFlags >> 4) : userFlags;
        size += (MathUtil.absInt(language) > 100000) ? (language >> 4) : language;
        size += (MathUtil.absInt(lastActiveInOwnBase) > 100000) ? (lastActiveInOwnBase >> 4) : lastActiveInOwnBase;
        size += (MathUtil.absInt(lastActiveTime) > 100000) ? (lastActiveTime >> 4) : lastActiveTime;
        size += (MathUtil.absInt(lastChallengeTime) > 100000) ? (lastChallengeTime >> 4) : lastChallengeTime;
        size += (MathUtil.absInt(lastLoggedIn) > 100000) ? (lastLoggedIn >> 4) : lastLoggedIn;
        size += (MathUtil.absInt(level) > 100000) ? (level >> 4) : level;
        size += (MathUtil.absInt(levelXp) > 100000) ? (levelXp >> 4) : levelXp;
        size += (MathUtil.absInt(musicVolume) > 100000) ? (musicVolume >> 4) : musicVolume;
        size += (MathUtil.absInt(obstacleRespawnPoolSize) > 100000) ? (obstacleRespawnPoolSize >> 4) : obstacleRespawnPoolSize;
        size += (MathUtil.absInt(premium) > 100000) ? (premium >> 4) : premium;
        size += (MathUtil.absInt(premiumMax) > 100000) ? (premiumMax >> 4) : premiumMax;
        size += (MathUtil.absInt(primaryGrind) > 100000) ? (primaryGrind >> 4) : primaryGrind;
        size += (MathUtil.absInt(primaryGrindMax) > 100000) ? (primaryGrindMax >> 4) : primaryGrindMax;
        size += (MathUtil.absInt(rank) > 100000) ? (rank >> 4) : rank;
        size += (MathUtil.absInt(relics) > 100000) ? (relics >> 4) : relics;
        size += (MathUtil.absInt(secondaryGrind) > 100000) ? (secondaryGrind >> 4) : secondaryGrind;
        size += (MathUtil.absInt(secondaryGrindMax) > 100000) ? (secondaryGrindMax >> 4) : secondaryGrindMax;
        size += (MathUtil.absInt(shieldExpiryTime) > 100000) ? (shieldExpiryTime >> 4) : shieldExpiryTime;
        size += (MathUtil.absInt(soundVolume) > 100000) ? (soundVolume >> 4) : soundVolume;
        size += (MathUtil.absInt(troopsDonated) > 100000) ? (troopsDonated >> 4) : troopsDonated;
        size += (MathUtil.absInt(troopsReceived) > 100000) ? (troopsReceived >> 4) : troopsReceived;
        size += (MathUtil.absInt(troopsRequestedTime) > 100000) ? (troopsRequestedTime >> 4) : troopsRequestedTime;
        size += (MathUtil.absInt(twentyFourHourTimer) > 100000) ? (twentyFourHourTimer >> 4) : twentyFourHourTimer;
        size += (MathUtil.absInt(winCounter) > 100000) ? (winCounter >> 4) : winCounter;
        // The base Record's contribution is added last.
        return size + super.computeSize();
    }

    @Override
    public int countFields() {
        // Every condition here has to match the one guarding the same field in writeFields. If
        // they differ, the header count that writeHeader emits disagrees with the fields that
        // follow.
        int count = super.countFields();
        if (advisorEnabled != 0) {
            count = count + 1;
        }
        if (allianceId != 0) {
            count = count + 1;
        }
        if (auxResourceMaxes != null) {
            count = count + 1;
        }
        if (auxResources != null) {
            count = count + 1;
        }
        if (ban != false) {
            count = count + 1;
        }
        if (banner != null) {
            count = count + 1;
        }
        if (battleCardCounters != null) {
            count = count + 1;
        }
        if (battleLockoutTimer != 0) {
            count = count + 1;
        }
        if (bonusStreakDays != 0) {
            count = count + 1;
        }
        if (bonusStreakLastTime != 0) {
            count = count + 1;
        }
        if (bonusStreakWelcomeLastTime != 0) {
            count = count + 1;
        }
        if (bragPoints != 0) {
            count = count + 1;
        }
        if (campaignUnlocks != 0) {
            count = count + 1;
        }
        if (clientVersion != 0) {
            count = count + 1;
        }
        if (coopStartTime != 0) {
            count = count + 1;
        }
        if (!StringUtils.equalsText(countryCode, "")) {
            count = count + 1;
        }
        if (countryCodeNumeric != 0) {
            count = count + 1;
        }
        if (defenseRating != 0) {
            count = count + 1;
        }
        if (embassyStoredMercs != null) {
            count = count + 1;
        }
        if (embassyStorageCurrent != 0) {
            count = count + 1;
        }
        if (embassyStorageMax != 0) {
            count = count + 1;
        }
        if (!StringUtils.equalsText(facebookId, "")) {
            count = count + 1;
        }
        if (faction != 0) {
            count = count + 1;
        }
        if (factionRank != 0) {
            count = count + 1;
        }
        if (factionReward != false) {
            count = count + 1;
        }
        if (userFlags != 0) {
            count = count + 1;
        }
        if (forestStars != null) {
            count = count + 1;
        }
        if (isMod != false) {
            count = count + 1;
        }
        if (language != 0) {
            count = count + 1;
        }
        if (lastActiveInOwnBase != 0) {
            count = count + 1;
        }
        if (lastActiveTime != 0) {
            count = count + 1;
        }
        if (lastChallengeTime != 0) {
            count = count + 1;
        }
        if (lastLoggedIn != 0) {
            count = count + 1;
        }
        if (level != 0) {
            count = count + 1;
        }
        if (levelXp != 0) {
            count = count + 1;
        }
        if (messagesDismissed != null) {
            count = count + 1;
        }
        if (messagesSeen != null) {
            count = count + 1;
        }
        if (mountainStars != null) {
            count = count + 1;
        }
        if (musicVolume != 0) {
            count = count + 1;
        }
        if (obstacleRespawnPoolSize != 0) {
            count = count + 1;
        }
        if (potionCounters != null) {
            count = count + 1;
        }
        if (potionLevels != null) {
            count = count + 1;
        }
        if (premium != 0) {
            count = count + 1;
        }
        if (premiumMax != 0) {
            count = count + 1;
        }
        if (primaryGrind != 0) {
            count = count + 1;
        }
        if (primaryGrindMax != 0) {
            count = count + 1;
        }
        if (rank != 0) {
            count = count + 1;
        }
        if (relics != 0) {
            count = count + 1;
        }
        if (secondaryGrind != 0) {
            count = count + 1;
        }
        if (secondaryGrindMax != 0) {
            count = count + 1;
        }
        if (shieldCooldowns != null) {
            count = count + 1;
        }
        if (shieldExpiryTime != 0) {
            count = count + 1;
        }
        if (soundVolume != 0) {
            count = count + 1;
        }
        if (spResourceHistoryGold != null) {
            count = count + 1;
        }
        if (spResourceHistoryWax != null) {
            count = count + 1;
        }
        if (swampStars != null) {
            count = count + 1;
        }
        if (troopCounters != null) {
            count = count + 1;
        }
        if (troopLevels != null) {
            count = count + 1;
        }
        if (troopsDonated != 0) {
            count = count + 1;
        }
        if (troopsReceived != 0) {
            count = count + 1;
        }
        if (troopsRequestedTime != 0) {
            count = count + 1;
        }
        if (twentyFourHourTimer != 0) {
            count = count + 1;
        }
        if (!StringUtils.equalsText(userName, "")) {
            count = count + 1;
        }
        if (winCounter != 0) {
            count = count + 1;
        }
        return count;
    }

    public final void requestAlliance() {
        // The lookup runs for any id other than -1, including the default 0. Its result reaches
        // accept through bindBool, with this object as the receiver.
        if (allianceId != -1) {
            GameScreen.taskQueue.submit(HugoAlliance.builder(1, 0, 0).withRecordId(3, allianceId).execute(GameScreen.taskQueue).bindBool(this, "GetMyAlliance"));
        }
    }

    public final int getCampaignUnlocksView() {
        int unlocks = campaignUnlocks;
        // With the allowTrade option on, callers see the low 24 bits set. The stored mask itself
        // is left unchanged.
        if (PlayerOptions.getInstance().allowTrade) {
            unlocks = 0xFFFFFF;
        }
        return unlocks;
    }

    public final int totalStars() {
        int total = 0;
        // Sums the three kinds through sumStars, so a null star array throws here.
        for (int i = 0; i < 3; i += 1) {
            total += sumStars(i);
        }
        return total;
    }

    public final int getBonusStreakLastTime() {
        return bonusStreakLastTime;
    }

    public final int getBonusStreakDays() {
        return bonusStreakDays;
    }

    public final int getBonusStreakWelcome() {
        return bonusStreakWelcomeLastTime;
    }

    public final int totalTroopValue() {
        int sum = 0;
        Registry saveState = PersistentDataScreen.getInstance().getSaveState();
        // Each pair adds its quantity times the unit's getTotalCount at the troop's current level,
        // for example 5 troops at 4 give 20. A unit that cannot be found adds nothing. A null
        // troopCounters throws.
        for (int i = 0; i < troopCounters.length; i += 2) {

            int def = troopCounters[i + 0];
            int quantity = troopCounters[i + 1];
            int troopLevel = ClientState.getInstance().getTroopLevel(def);
            Unit unitDef = saveState.findUnit(def, troopLevel);
            if (unitDef != null) {
                sum += (unitDef.getTotalCount() * quantity);
            }
        }

        return sum;
    }

    public final int totalPotionValue() {
        int sum = 0;
        Registry saveState = PersistentDataScreen.getInstance().getSaveState();
        // Each pair adds its quantity times sumAmountOfType of the record found by id. A record
        // that cannot be found adds nothing, and a null potionCounters throws.
        for (int i = 0; i < potionCounters.length; i += 2) {

            int def = potionCounters[i + 0];
            int quantity = potionCounters[i + 1];
            ResourceRecord unitDef = saveState.nodeByChildId(def);
            if (unitDef != null) {
                sum += (unitDef.sumAmountOfType() * quantity);
            }

        }

        return sum;
    }

    public final int potionCount() {
        return getPairCount(potionCounters);
    }

    public final int troopCount() {
        return getPairCount(troopCounters);
    }

    public final int totalBattleCards() {
        int sum = 0;
        // Starting at 1 and stepping by 2 adds only the counts. For example, {7,3,9,2} gives 5.
        for (int i = 1; i < battleCardCounters.length; i += 2) {
            sum += battleCardCounters[i];
        }
        return sum;
    }

    public final int getMaxLevel() {
        // Returns layout.luck as it stands.
        return GameScreen.getInstance().layout.luck;
    }

    public final void applyProfile() {
        int i;
        ReplayStepper replayer = (ReplayStepper) HudScreen.getInstance().getMenu().eventContext;
        Registry reg = PersistentDataScreen.getInstance().getSaveState();
        // Spawn tracking is switched off while the stored values are pushed into the stepper and
        // switched back on afterwards, so the steps in between run with trackSpawns false.
        replayer.trackSpawns = false;
        replayer.stepUnit(reg.findSlotById(0), primaryGrind, 1, false, this);
        replayer.stepUnit(reg.findSlotById(1), secondaryGrind, 1, false, this);
        replayer.stepUnit(reg.findSlotById(2), premium, 1, false, this);
        // With a null auxResources, the brag, troop, potion and arena steps are all skipped, and
        // only the three main slots are loaded.
        if (auxResources != null) {
            replayer.stepUnit(reg.findSlotById(6), bragPoints, 1, false, this);
            // Troop and potion totals go into slots 3 and 4 through getDiscountedCost, which acts
            // only when the stepper already has entries for them.
            getDiscountedCost(reg.findSlotById(3), totalTroopValue());
            getDiscountedCost(reg.findSlotById(4), totalPotionValue());
            // countArenaItems overwrites auxResources[2] before it is stepped into slot 5, so the
            // stepper receives the fresh count. It writes index 2 directly, so an array with fewer
            // than three entries throws here.
            countArenaItems();
            if (auxResources.length > 2) {
                replayer.stepUnit(reg.findSlotById(5), auxResources[2], 1, false, this);
            }
        }
        replayer.trackSpawns = true;
        ResourceEvents.trackIfActive(-2147483646, getInstance().relics);
        if (replayer.hasEntry(63)) {
            int min = replayer.getEntryValue(63);
            int max = replayer.getEntryEnd(63);
        }
        StringUtils.join(StringUtils.join("", "\t"), "\t");
        for (i = 0; i < 16; i += 1) {
            if (getTroopCount(i) > 0) {
            }
        }
        // Set last, so refreshAuxResources starts reading values only after the whole load has
        // finished.
        profileApplied = true;
    }

    public final void countArenaItems() {
        PlacedUnitList slotList = HudScreen.getInstance().getMenu().worldAgents;
        int count = 0;
        // Counts placed units whose state is 1 and whose definition is an AutoTrainToggle.
        for (int i = 0; i < slotList.getSize(); i += 1) {
            if ((slotList.get(i).state == 1) && (slotList.get(i).getDef() instanceof AutoTrainToggle)) {
                count += 1;
            }
        }
        auxResources[2] = count;
    }

    public final void rebuildTroopArmy() {
        int i;
        // If either array of a pair is null, both are replaced with empty arrays, which discards
        // the other array's contents.
        if ((potionCounters == null) || (potionLevels == null)) {
            potionCounters = new int[0];
            potionLevels = new int[0];
        }
        if ((troopCounters == null) || (troopLevels == null)) {
            troopCounters = new int[0];
            troopLevels = new int[0];
        }
        BattleScene scene = HudScreen.getInstance().getState();
        for (i = 0; i < troopCounters.length; i += 2) {
            int troopType = troopCounters[i];
            int troopCount = troopCounters[i + 1];
            // One unit is placed for each counted troop, on a random tile of the tile path of a
            // target chosen by ShotLauncher.pickTarget. A null target skips that unit.
            for (int j = 0; j < troopCount; j += 1) {
                StaticUnit target = ShotLauncher.pickTarget();
                if (target != null) {
                    Vec22List path = target.getTilePath();
                    Vec22 tile = path.get(LaggedFibonacciRandom.nextIntInRange(0, path.getSize()));
                    ShotLauncher spawned = (ShotLauncher) scene.getBattleData().placeBuilding(PersistentDataScreen.getInstance().getSaveState().findUnitForType(troopType), UnitFlags.defenderFlag, (int) tile.x, (int) tile.y, false, target);
                }
            }
        }
    }

    public final void rebuildArmyFromBuilding() {
        int i;
        PlacedUnitList slotList = HudScreen.getInstance().getMenu().worldAgents;
        StaticUnitList walls = StaticUnitList.create();
        StaticUnitList buildings = StaticUnitList.create();
        // Every placed agent is cast to StaticUnit. Kind 2 goes into walls. Any kind other than
        // 11, 22 and 19 goes into buildings, so kind-2 agents land in both lists.
        for (i = 0; i < slotList.getSize(); i += 1) {
            if (((StaticUnit) slotList.get(i)).getUnitClass().kind == 2) {
                walls.add((StaticUnit) slotList.get(i));
            }
            if (((((StaticUnit) slotList.get(i)).getUnitClass().kind != 11) && (((StaticUnit) slotList.get(i)).getUnitClass().kind != 22)) && (((StaticUnit) slotList.get(i)).getUnitClass().kind != 19)) {
                buildings.add((StaticUnit) slotList.get(i));
            }
        }
        BattleScene scene = HudScreen.getInstance().getState();
        // One type-14 unit is placed per wall. In the village scene it is tied to its wall and the
        // flag argument is false; elsewhere it gets no target and true.
        for (i = 0; i < walls.getSize(); i += 1) {
            Vec22List path = walls.get(i).getTilePath();
            Vec22 tile = path.get(LaggedFibonacciRandom.nextIntInRange(0, path.getSize()));
            ShotLauncher spawned = (ShotLauncher) scene.getBattleData().placeBuilding(PersistentDataScreen.getInstance().getSaveState().findUnitForType(14), UnitFlags.defenderFlag, (int) tile.x, (int) tile.y, !scene.isVillage(), scene.isVillage() ? walls.get(i) : null);
        }
        // One type-13 unit is placed per seven buildings, rounded up, and they go on the first
        // buildings in list order. For example, 15 buildings give 3 units on buildings 0, 1 and 2.
        int count = MathUtil.ceilFloat(buildings.getSize() / 7.0F);
        for (i = 0; i < count; i += 1) {
            Vec22List path = buildings.get(i).getTilePath();
            Vec22 tile = path.get(LaggedFibonacciRandom.nextIntInRange(0, path.getSize()));
            ShotLauncher spawned = (ShotLauncher) scene.getBattleData().placeBuilding(PersistentDataScreen.getInstance().getSaveState().findUnitForType(13), UnitFlags.defenderFlag, (int) tile.x, (int) tile.y, !scene.isVillage(), scene.isVillage() ? buildings.get(i) : null);
        }
    }

    public final void clearProfileApplied() {
        // refreshAuxResources does nothing again until the next applyProfile.
        profileApplied = false;
    }

    /**
     * Replaces the stored rating with the sum of defenseRating over all slots, and always commits.
     */
    public final void recalcDefenseRating() {
        PlacedUnitList slotList = HudScreen.getInstance().getMenu().worldAgents;
        int total = 0;
        // An empty world gives 0, which writeFields then omits and countFields does not count.
        for (int i = 0; i < slotList.getSize(); i += 1) {
            total += slotList.get(i).getDef().defenseRating;
        }
        defenseRating = total;
        UserInfoCommit.forKey("Hugo_DefenseRating");
    }

    public final double getShieldExpiry() {
        // Widens the stored int back to a double, so any fraction dropped by setShieldExpiry stays
        // lost.
        return shieldExpiryTime;
    }

    public final ClientState resetToDefaults() {
        // Base fields are reset first. Each field is then set to the value writeFields treats as
        // absent, so a reset record serializes to base fields only. timers, the channel indexes,
        // alliance, initialized and profileApplied are left as they were.
        reset();
        advisorEnabled = 0;
        allianceId = 0;
        auxResourceMaxes = null;
        auxResources = null;
        ban = false;
        banner = null;
        battleCardCounters = null;
        battleLockoutTimer = 0;
        bonusStreakDays = 0;
        bonusStreakLastTime = 0;
        bonusStreakWelcomeLastTime = 0;
        bragPoints = 0;
        campaignUnlocks = 0;
        clientVersion = 0;
        coopStartTime = 0;
        countryCode = "";
        countryCodeNumeric = 0;
        defenseRating = 0;
        embassyStoredMercs = null;
        embassyStorageCurrent = 0;
        embassyStorageMax = 0;
        facebookId = "";
        faction = 0;
        factionRank = 0;
        factionReward = false;
        userFlags = 0;
        forestStars = null;
        isMod = false;
        language = 0;
        lastActiveInOwnBase = 0;
        lastActiveTime = 0;
        lastChallengeTime = 0;
        lastLoggedIn = 0;
        level = 0;
        levelXp = 0;
        messagesDismissed = null;
        messagesSeen = null;
        mountainStars = null;
        musicVolume = 0;
        obstacleRespawnPoolSize = 0;
        potionCounters = null;
        potionLevels = null;
        premium = 0;
        premiumMax = 0;
        primaryGrind = 0;
        primaryGrindMax = 0;
        rank = 0;
        relics = 0;
        secondaryGrind = 0;
        secondaryGrindMax = 0;
        shieldCooldowns = null;
        shieldExpiryTime = 0;
        soundVolume = 0;
        spResourceHistoryGold = null;
        spResourceHistoryWax = null;
        swampStars = null;
        troopCounters = null;
        troopLevels = null;
        troopsDonated = 0;
        troopsReceived = 0;
        troopsRequestedTime = 0;
        twentyFourHourTimer = 0;
        userName = "";
        winCounter = 0;
        return this;
    }
}
