/*
 * Shows the current player's battle logs as a list of rows, filled in two asynchronous steps that
 * share the logEntries field. requestLogs hides the NoLogs child and enqueues a battle-log query
 * bound to this panel. accept(DateCellMessage) stores each returned entry in logEntries and
 * enqueues one ranking query covering every non-zero opponent flags value, also bound to this
 * panel. accept(ListBinding) caches those rankings by flags, rebuilds the shared "BattleLogs"
 * style set with one row per stored entry plus a per-entry troop style set, and resumes both. The
 * second callback reads what the first one stored, so rows match the latest log response.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.layout.StyleSet;
import com.teltatra.spriter.GameScreen;
import com.teltatra.game.client.DebugSettings;
import com.teltatra.spriter.StringTables;
import com.teltatra.game.client.data.army.units.UnitGroups;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.hugo.page.Page;
import com.teltatra.unit.UnitInfo;
import com.teltatra.game.client.ui.troops.TroopItems;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.app.util.TextUtils2;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.game.client.util.SignedNumbers;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.core.collections.ItemDateList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.game.core.UserMap;
import com.teltatra.core.tasks.DateCellMessage;
import com.teltatra.core.tasks.DateCellVisitor;
import com.teltatra.core.tasks.StructCellVisitor;
import com.teltatra.core.tasks.ListBinding;
import com.teltatra.game.definitions.TroopDefinition;
import com.teltatra.game.layout.rows.BattleLogRow;
import com.teltatra.game.layout.rows.Frame;
import com.teltatra.game.layout.rows.TroopRow;
import com.teltatra.model.ListStyle;
import com.teltatra.hugo.HugoBattleLog;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.HugoUserRankingBuilder;
import com.teltatra.hugo.HugoUserRanking;
import com.teltatra.rfnative.rflib.Convert;
import com.teltatra.rfnative.rflib.text.Numbers;
import com.teltatra.rfnative.rflib.text.Strings;

/**
* Panel listing the player's battle logs.
*/
public class BattleLogPanel extends Page implements DateCellVisitor, StructCellVisitor {

    /**
     * Entries from the latest battle-log response; cleared and refilled by accept(DateCellMessage)
     * and read by accept(ListBinding) to build rows, so it is empty until the first response
     * arrives.
     */
    public ItemDateList logEntries = ItemDateList.create();

    /**
     * Builds a panel and runs init on it, which sets the page id, the dialog style and the modal
     * flag.
     */
    public static BattleLogPanel create(String dialogStyle) {
        return new BattleLogPanel().init(dialogStyle);
          }

    /**
     * Starts a load; results come back through accept(DateCellMessage) because the query is bound
     * to this panel with bindDate.
     */
    public final void requestLogs() {
            // Hides the empty-list notice for the new request; the log callback shows it again
            // only when the response has no entries.
            this.getPageContent().findChild("NoLogs").setHidden(true);

            // query this user's recent battle logs
            GameScreen.taskQueue.enqueue(HugoBattleLog.createRecord(1, 0, 0).filterTargetUser(3, ClientState.getInstance().flags)
                    .filterTime(1, (int) (TimeOffset.instance.getTime() - 1.2096E06)).timeEquals(2).selectFrom(GameScreen.taskQueue)
                    .bindDate(this, null));
    }
    /**
     * Callback from the users query
     * @param packet
     */
    @Override
    public void accept(ListBinding packet) {
        // Only a deferred, finished response is handled; any other call leaves the list untouched.
        if (packet.isDeferredAndFinished()) {
            // The shared list is cleared first so each ranking response rebuilds every row from
            // scratch instead of appending.
            StyleSet batlogs = StyleSetCacheLoader.getStyleSetCached("BattleLogs", true);
            batlogs.clear();
            //Cache the returned users by id
            final UserMap logsCache = UserMap.create();
            // Keys rankings by their flags value; a ranking below level 23 is kept only when
            // showAllUsers is on, and a later ranking with the same flags replaces an earlier one.
            for (int l = 0; l < packet.cursor.getSize(); l++) {
                final HugoUserRanking report = packet.cursor.get(l);
                if((report.level >= 23) || DebugSettings.getInstance().showAllUsers) {
                    logsCache.put(report.flags, report);
                }
            }
            //DEBUG ONLY: list the test accounts.
            if(DebugSettings.getInstance().debugMenuOpen) {
                // Debug rows are added before the log rows, so they sit at the top of the list.
                addDebugAccounts(batlogs);
            }
            //One row per log entry
            for (int i = 0; i < logEntries.getSize(); i++) {
                final HugoBattleLog logEntry = logEntries.get(i);
                int ratingChange = logEntry.relicChange;
                int rankChange = logEntry.rankChange;
                // Changes are stored from one side's view; for log types 0 and 2 both are negated,
                // so a stored rating change of 12 shows as -12 and takes the negative color.
                if ((logEntry.logType == 0) || (logEntry.logType == 2)) {
                    rankChange = -rankChange;
                    ratingChange = -ratingChange;
                }
                // Each change gets its color from getChangeColor, which picks separate values for
                // positive, zero and negative.
                final int warRate = this.getChangeColor(ratingChange);
                final int outRate = this.getChangeColor(rankChange);
                final int bonRate = this.getChangeColor(logEntry.bonusChange);
                // Each star slot starts with the unearned value and switches to the earned one by
                // star count: 3 stars fill all three slots, 2 fill resB and resC, 1 fills only
                // resC, 0 fills none.
                int resA = 845681195;
                int resB = 845681195;
                int resC = 845681195;

                if (logEntry.numStars == 3) {
                    resA = -1446361022;
                }
                if (logEntry.numStars >= 2) {
                    resB = -1446361022;
                }
                if (logEntry.numStars >= 1) {
                    resC = -1446361022;
                }
                // Default text and background, replaced by the other text, a border and another
                // background for a type-3 entry with stars or for any other type with no stars.
                String victText = StringTableAccess.lookupString(2033961074);
                boolean chBorder = false;
                int backColor = 16281183;
                if((logEntry.logType == 3) && (logEntry.numStars != 0)) {
                    chBorder = true;
                    backColor = 8779630;
                    victText = StringTableAccess.lookupString(-1687189997);
                }
                else {
                    if((logEntry.logType != 3) && (logEntry.numStars == 0)) {
                        chBorder = true;
                        backColor = 8779630;
                        victText = StringTableAccess.lookupString(-1687189997);
                    }
                }
                // Each entry gets its own troop style set, keyed by the prefix plus the formatted
                // record id; the key is also passed to the row so it can show that set.
                final String key = Strings.concat("BattleLogTroops", Numbers.format(logEntry.recordId));
                final StyleSet batLogTroops = StyleSetCacheLoader.getStyleSetCached(key, true);
                // Cleared before filling so a repeated rebuild does not duplicate troops for the
                // same record.
                batLogTroops.clear();

                //Use the unit groups if the entry has them, else the troop id/count pairs
                if((logEntry.units != null) && (logEntry.units.length > 0)) {
                    //Use units returned from server
                    final ClientState player = ClientState.getInstance();
                    // Groups the entry's units by kind so each kind can be added in turn.
                    final UnitGroups mbUnits = UnitGroups.fromArray(logEntry.units);
                    // Fixed display order: infantry, ranged, then the extras case, then siege.
                    final int [] order = new int [] { 0,1,3,2 };
                    boolean isDefend;
                    // isDefend depends on log type and faction: for types 1 and 3 it is true for
                    // faction 1, for every other type it is true for faction 0.
                    if((logEntry.logType == 3) || (logEntry.logType == 1)) {
                        isDefend = (player.faction == 1);
                    }
                    else {
                        isDefend = (player.faction == 0);
                    }
                    for (int l = 0; l < order.length; l++) {
                        switch(order[l]) {
                            case 0 : {
                                for (int q = 0; q < mbUnits.infantry.size(); q++) {
                                    batLogTroops.add(ViewFactory.create(TroopItems.create(mbUnits.infantry.get(q).type,
                                            mbUnits.infantry.get(q).count(), isDefend,
                                            UnitInfo.getInfantry(mbUnits.infantry.get(q).type), 0)));
                                }
                            } break;

                            case 1 : {
                                for (int q = 0; q < mbUnits.ranged.size(); q++) {
                                    batLogTroops.add(ViewFactory.create(TroopItems.create(mbUnits.ranged.get(q).type,
                                            mbUnits.ranged.get(q).count(), isDefend,
                                            UnitInfo.getRanged(mbUnits.ranged.get(q).type), 0)));
                                }
                            } break;

                            case 2 : {
                                for (int q = 0; q < mbUnits.siege.size(); q++) {
                                    batLogTroops.add(ViewFactory.create(TroopItems.create(mbUnits.siege.get(q).type,
                                            mbUnits.siege.get(q).count(), isDefend)));
                                }
                            } break;

                            // Extras add at most one fixed row, however many extras there are.
                            case 3 : {
                                if(mbUnits.extras.size() > 0) {
                                    batLogTroops.add(ViewFactory.create(TroopRow.create(837847717, 0,
                                            Frame.create(0, 0), "", 0, true)));
                                }
                            } break;
                        }
                    }
                }
                else{
                    // Without unit groups, troops is read as id/count pairs, so the loop steps by
                    // 2 and takes the count from k+1.
                    for (int k = 0; k < logEntry.troops.length; k += 2) {
                        final ClientState player = ClientState.getInstance();
                        // Each troop id is looked up in the save-state registry and used as a
                        // TroopDefinition.
                        final TroopDefinition mbu = (TroopDefinition) PersistentDataScreen.getInstance().getSaveState()
                                .lookup(logEntry.troops[k]);
                        final ListStyle troopInfo = TroopRow.obtain();
                        // Picks the troop image by side: for types 1 and 3 leftImage, or
                        // rightImage when the faction is 1; for other types the reverse.
                        if((logEntry.logType == 3) || (logEntry.logType == 1)) {
                            troopInfo.width = mbu.leftImage;
                            if (player.faction == 1) {
                                troopInfo.width = mbu.rightImage;
                            }
                        }
                        else {
                            troopInfo.width = mbu.rightImage;
                            if (player.faction == 1) {
                                troopInfo.width = mbu.leftImage;
                            }
                        }
                        // The count goes into height and the tier plus one into the frame.
                        troopInfo.height = logEntry.troops[k+1];
                        troopInfo.children = Frame.create(mbu.getTier()+1, -1446361022);
                        batLogTroops.add(ViewFactory.create(troopInfo));
                    }
                }
                // Publishes the troop set once it is filled.
                batLogTroops.resume(0);

                int allianceId = 0;
                boolean canCapture = false;

                // An opponent whose ranking was cached enables capture and supplies allianceId
                // from that ranking's flags.
                if (logsCache.containsKey(logEntry.flags)) {
                    canCapture = true;
                    allianceId = logsCache.get(logEntry.flags).flags;
                }

                String custInfo = "";
                // Starts as the player's faction; type-3 entries flip it to the other faction with
                // XOR 1.
                int allianceData = ClientState.getInstance().faction;
                boolean canReplay = true;
                String on = StringTableAccess.lookupString(1710637660);
                // Time elapsed since the entry, formatted with two parts.
                final String moreInfo = DurationFormat.formatParts(TimeOffset.instance.getTime() - logEntry.time, 2);
                // Types 1 and 2 append a suffix after the attacker's name, type 3 switches to
                // another template and flips allianceData; all three turn replay off, so only type
                // 0 and unlisted types keep it.
                switch(logEntry.logType)
                {
                    case 1:
                    {
                        custInfo = Strings.concat(" ", StringTableAccess.lookupString(1765416082));
                        canReplay = false;
                    } break;

                    case 3:
                    {
                        on = StringTableAccess.lookupString(911615120);
                        canReplay = false;
                        allianceData ^= 1;
                    } break;

                    case 2:
                    {
                        custInfo = Strings.concat(" ", StringTableAccess.lookupString(-1789991871));
                        canReplay = false;
                    } break;
                }
                // canReplay is the row's {ShowRevenge}: an avenged entry (archived: Hugo_BL_IsRevenge, which the
                // revenge sets) shows no Revenge, whatever its type.
                if(logEntry.archived){
                    canReplay = false;
                }
                // canCapture stays true if a ranking was found; otherwise it becomes true only in
                // showAllUsers mode with a positive allianceId.
                canCapture = (((DebugSettings.getInstance().showAllUsers) && (allianceId > 0)) || canCapture);

                // Fills the %%1 placeholder of the chosen template with the attacker's name plus
                // any type suffix.
                on = Strings.replace(on, "%%1", Strings.concat(logEntry.attackerUsername, custInfo));

                // The flag after the opponent's id ({EnemyID}) is true only for types other than
                // 0, 2 and 3; the replay id goes to {ReplayID}.
                batlogs.add(ViewFactory.create(BattleLogRow.create(SignedNumbers.format(ratingChange),
                        SignedNumbers.format(rankChange), logEntry.bonusChange, victText,
                        Strings.concat(Convert.toText(logEntry.percent), "%"), resC, resB, resA,
                        moreInfo, on, key, allianceId, ((logEntry.logType != 0) && (logEntry.logType != 3) && (logEntry.logType != 2)),
                        (logEntry.logType == 1), canCapture, logEntry.userId, backColor,
                        warRate, logEntry.points, outRate, bonRate, canReplay, logEntry.recordId, chBorder, allianceData, -1627464986)));
            }
            // Publishes the rebuilt list after all rows are added.
            batlogs.resume(0);
        }
    }

    /**
     * Handle battle logs response
     * @param packet
     */
    @Override
    public void accept(DateCellMessage packet) {
        // Only a deferred, finished response is handled.
        if (packet.isDeferredAndFinished()) {
            //Store the entries and query the users they were fought against
            this.logEntries.clear();
            // One ranking query collects every opponent: each non-zero flags value adds a
            // creator-id filter, while entries with flags 0 are stored but not queried.
            HugoUserRankingBuilder userQuery = HugoUserRanking.create(2, 0, 0).select().matchAny();
            for (int i = 0; i < packet.cursor.getSize(); i++) {
                final HugoBattleLog entry = packet.cursor.get(i);
                logEntries.add(entry);
                if (entry.flags != 0) {
                    userQuery = userQuery.setCreatorId(3, entry.flags);
                }
            }
            // The ranking query is enqueued even with no entries, and its callback rebuilds the
            // list from logEntries.
            GameScreen.taskQueue.enqueue(userQuery.buildRequest(GameScreen.taskQueue).wrapWithListener(this, null));
            // An empty response shows the NoLogs notice that requestLogs hid.
            if (packet.cursor.getSize() == 0) {
                this.getPageContent().findChild("NoLogs").setHidden(false);
            }
            //If the debug menu is open list the test accounts
            if(DebugSettings.getInstance().debugMenuOpen)
            {
                // With the debug menu open, the list shows only debug rows until the ranking
                // callback rebuilds it.
                StyleSet batlogs = StyleSetCacheLoader.getStyleSetCached("BattleLogs", true);
                batlogs.clear();
                addDebugAccounts(batlogs);
                batlogs.resume(0);
            }
        }
    }
    /**
    * Adds a debug row for each test account of the current environment
    * @param batlogs
    */
    public final void addDebugAccounts(final StyleSet batlogs) {
        //Test accounts as name/user id pairs
        final String live = TextUtils2.toUpperAscii("live");
        // source stays null unless the upper-cased name equals DEV or LIVE; with null nothing is
        // added.
        String[] source = null;

        if(live.equals("DEV")) {
            source = StringTables.devDebugEntries;
        }
        else if(live.equals("LIVE")) {
            source = StringTables.liveDebugEntries;
        }

        if(source != null) {
            // Entries are name/id pairs read two at a time; an empty id string or an id that
            // parses to 0 is skipped.
            for (int sourceIndex = 0; sourceIndex < source.length; sourceIndex += 2) {
                    final String acct = source[sourceIndex + 0];
                    if (source[sourceIndex + 1].length() != 0) {
                        final int uId = Convert.parseInt(source[sourceIndex + 1]);
                        if(uId != 0) {
                            // Debug row with blank stats, the id and account name as its text,
                            // capture turned on and the parsed user id.
                            batlogs.add(ViewFactory.create(BattleLogRow.create("", "", 0, "", "", 0, 0, 0, "*DEBUG*",
                                    Strings.concat(Strings.concat(Strings.concat("", Numbers.format(uId)), ": "), acct),
                                    "", 0, false, false, true, uId, 0xFFFFFF, 0xFFFFFF, 0, 0xFFFFFF, 0xFFFFFF,
                                    false, 0, false, 0, 0)));
                        }
                    }
                 }
            }
    }

    /**
     * Sets the page id and dialog style and makes the page modal.
     */
    public final BattleLogPanel init(String dialogStyle) {
        super.init(-723138803, dialogStyle, null, null);
        modal = true;
        return this;
    }

    /**
     * Gets color for war and outcome rates
     * @param value Value to check
     * @return Color code for this value
     */
    public final int getChangeColor(final int value)
    {
        // Positive values give one color, zero gives -1 and negatives keep the default; for
        // example -3 returns the default.
        int winRateLab = 16281183;
        if (value > 0) {
            winRateLab = 65280;
        }
        else if (value == 0) {
            winRateLab = -1;
        }
        return winRateLab;
    }
}
