/*
 * Builds the alliance overview page. Init registers the five named style sets and loads the cached
 * title labels. The attach signal then fires loadedEvent, whose handler starts an
 * alliance-donations query task and at once fills the capacity titles and the troop, battle-card,
 * potion and merc lists. The query result arrives later through accept(DoubleCellMessage), which
 * fills the embassy list and its title. The pending task is kept in updateTask so that closing or
 * destroying the page can interrupt it.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.engine.ScriptEventContext;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.TitleLabels;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.app.util.TitleLabelsCacheLoader;
import com.teltatra.events.Message;
import com.teltatra.commands.BattleInfoPopup;
import com.teltatra.hugo.page.Page;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.ui.panel.EmbassyPanel;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.scene.Registry;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.HugoAllianceDonations;
import com.teltatra.collections.ResourceRecordList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.ArcList;
import com.teltatra.core.tasks.DoubleCellVisitor;
import com.teltatra.core.tasks.DoubleCellMessage;
import com.teltatra.core.tasks.Task;
import com.teltatra.model.ItemStack;
import com.teltatra.model.ProductOption;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.unit.EmbassyScreen;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.Unit;
import com.teltatra.unit.UnitInfo;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Modal overview page that lists owned troops, battle cards, potions, embassy units and mercs,
 * each in its own named StyleSet. It is also a DoubleCellVisitor, so the donations query result comes
 * back through accept(DoubleCellMessage) and fills the embassy list later than the others.
 */
public class OverviewMenu
        extends Page
        implements DoubleCellVisitor
{
    /**
     * Fired from the attach signal; triggers the query and the list builds.
     */
    public EventTriggerCommand loadedEvent;
    /**
     * Fired from the show signal; interrupts the query and finishes the page transition.
     */
    public EventTriggerCommand closedEvent;
    /**
     * Title-label binding loaded from the cache under "OverviewMenuData_Root". Every title setter
     * in this class writes into it.
     */
    public TitleLabels rootData;
    /**
     * Null until the first load. It is kept so that the close handler and onDestroy can interrupt
     * the running query.
     */
    public Task updateTask;

    public static OverviewMenu create(String $keyString) {
        return new OverviewMenu().init($keyString);
    }

    /**
     * Computes the three header titles. Each capacity title reads as prefix text, then free space,
     * then a separator text, then the total, where free space is the entry's end minus its value.
     * For example, an entry ending at 200 with value 150 shows "50" and then "200". When the
     * context holds no entry for the slot, both numbers stay 0, so the title shows 0 free of 0.
     */
    public final void updateCapacityStats() {
        int $totalCapacity = 0;
        int $usedCapacity = 0;
        int $extraPotionsCapacity = 0;
        int $totalPotionsCapacity = 0;
        ScriptEventContext $scriptContext = HudScreen.getInstance().getMenu().eventContext;
        Registry $clientDataRegistry = PersistentDataScreen.getInstance().getSaveState();
        UnitUpgrade $armyCampData = $clientDataRegistry.findSlotById(3);
        UnitUpgrade $potionLabData = $clientDataRegistry.findSlotById(4);
        // The slot looked up with id 3 feeds the equipment title and the one with id 4 feeds the
        // potion title. Each is read only when the script context holds an entry for that slot's
        // id.
        if ($scriptContext.hasEntry($clientDataRegistry.findSlotById(3).id)) {
            $totalCapacity = HudScreen.getInstance().getMenu().eventContext.getEntryEnd($armyCampData.id);
            $usedCapacity = HudScreen.getInstance().getMenu().eventContext.getEntryValue($armyCampData.id);
        }
        rootData.setEquipmentTitle(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringTableAccess.
                lookupString(1253926865),
                NumberFormat.
                format($totalCapacity -
                        $usedCapacity)),
                StringTableAccess.lookupString(1881151054)),
                NumberFormat.
                format($totalCapacity)));
        if ($scriptContext.hasEntry($clientDataRegistry.findSlotById(4).id)) {
            $totalPotionsCapacity =
                    HudScreen.getInstance().getMenu().eventContext.getEntryEnd($potionLabData.id);
            $extraPotionsCapacity =
                    HudScreen.getInstance().getMenu().eventContext.getEntryValue($potionLabData.id);
        }
        rootData.setPotionTitle(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringTableAccess.
                lookupString(1955964169),
                NumberFormat.
                format($totalPotionsCapacity -
                        $extraPotionsCapacity)),
                StringTableAccess.lookupString(1881151054)),
                NumberFormat.
                format($totalPotionsCapacity)));
        // The battle-card title puts a literal "/" between the card total and the client's max
        // level, not the string-table separator used above.
        int $battleCardCount = ClientState.getInstance().totalBattleCards();
        rootData.setBattleCardTitle(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringTableAccess.
                lookupString
                        (825253249),
                NumberFormat.
                format($battleCardCount)), "/"),
                NumberFormat.
                format(ClientState.getInstance().
                        getMaxLevel())));
    }

    /**
     * Rebuilds four of the five lists in place; the embassy list is built separately when the
     * query returns. Each section looks up its StyleSet by name, suspends it, clears it, adds one
     * rule per owned entry and resumes it. Clearing first means a repeated load replaces the
     * entries instead of appending to them. One variable is reused for all four sections, so each
     * resume must run before the next lookup reassigns it.
     */
    public final void buildMenuData() {
        ResourceRecord $slotA = null;
        Registry $clientMasterRegistry = PersistentDataScreen.getInstance().getSaveState();
        StyleSet $mercStyleSet = StyleRegistry.findStyle("OverviewMenuData_Equipment");
        $mercStyleSet.suspend();
        $mercStyleSet.clear();
        // Troop indices run from 0 through 15, and only an index with a positive count produces an
        // entry.
        for (int i = 0; i < 16; i++) {
            int $mercLevel;
            int $mercQuality = ClientState.getInstance().getTroopCount(i);
            $mercLevel = ClientState.getInstance().getTroopLevel(i);
            if ($mercQuality > 0) {
                Unit $mercUnit = $clientMasterRegistry.findUnit(i, $mercLevel);
                // One option slot per level up to the current one, each set to the same fixed
                // value. A troop at level 2 gets three slots.
                ProductOption[] qty = new ProductOption[$mercLevel + 1];
                for (int j = 0; j < qty.length; j++) {
                    qty[j] = ProductOption.create();
                    qty[j].value = -1446361022;
                }
                // View mode 0 shows the unit's level, and any other mode shows its rank.
                int $statValue =
                        HudScreen.getInstance().getState().viewMode ==
                                0 ? $mercUnit.level :
                                $mercUnit.rank;
                String $text1 = StringUtils.concat("",
                        NumberFormat.format($mercQuality));
                // Levels are zero-based here, so the label adds one: stored level 2 displays as
                // "3".
                String $text2 =
                        StringUtils.concat("",
                                NumberFormat.format($mercLevel + 1));
                ItemStack $mercItemData =
                        ItemStack.of($statValue, $text1, $text2,
                                BattleInfoPopup.agentRecordKey($mercUnit), qty, 0);
                $mercStyleSet.addRule(ViewFactory.create($mercItemData));
            }
        }
        $mercStyleSet.resume(6);
        $mercStyleSet = StyleRegistry.findStyle("OverviewMenuData_BattleCards");
        $mercStyleSet.suspend();
        $mercStyleSet.clear();
        // Walks every linked card in the registry and skips cards with a held count of zero.
        for (int i = 0; i < $clientMasterRegistry.linkCount(); i++) {
            UnitInfo $cardData = $clientMasterRegistry.linkAt(i);
            int $cardQuality = $cardData.rank;
            // Rank is the default stat, and view mode 1 swaps in the card's quantity instead.
            if (HudScreen.getInstance().getState().viewMode == 1) {
                $cardQuality = $cardData.quantity;
            }
            int $cardLevel =
                    ClientState.getInstance().getBattleCardCount($cardData.id);
            if ($cardLevel > 0) {
                // A zero stat is replaced by a fixed value before display.
                if ($cardQuality == 0) {
                    $cardQuality = -974770952;
                }
                String $text1 = StringUtils.concat("",
                        NumberFormat.format($cardLevel));
                String $text2 = "";
                String $itemRecord =
                        BattleInfoPopup.buildLookupKey($cardData);
                ItemStack $itemData =
                        ItemStack.of($cardQuality, $text1, $text2,
                                $itemRecord, null, $cardData.
                                        getLevelValue());
                $mercStyleSet.addRule(ViewFactory.create($itemData));
            }
        }
        $mercStyleSet.resume(6);
        $mercStyleSet = StyleRegistry.findStyle("OverviewMenuData_Potions");
        $mercStyleSet.suspend();
        $mercStyleSet.clear();
        // Potions come from the registry's root nodes, and the child at the potion's rank supplies
        // the record key. The option array and the label follow the same zero-based rule as
        // troops, so rank 1 gives two slots and the label "2".
        ResourceRecordList $nodeList = $clientMasterRegistry.rootNodes();
        for (int i = 0; i < $nodeList.getSize(); i++) {
            int $unitLevel =
                    ClientState.getInstance().getPotionCount($nodeList.get(i));
            int $statValue =
                    ClientState.getInstance().getPotionRank($nodeList.get(i));
            if ($unitLevel > 0) {
                $slotA = $nodeList.get(i).getChild($statValue);
                ProductOption[] $opt = new ProductOption[$statValue + 1];
                for (int j = 0; j < $opt.length; j++) {
                    $opt[j] = ProductOption.create();
                    $opt[j].value = -1446361022;
                }
                int $unitQuality = $nodeList.get(i).level;
                String $text1 = StringUtils.concat("",
                        NumberFormat.format($unitLevel));
                String $text2 =
                        StringUtils.concat("",
                                NumberFormat.format($statValue + 1));
                String $unitRecord =
                        BattleInfoPopup.potionKey($slotA);
                ItemStack $mercItemData =
                        ItemStack.of($unitQuality, $text1, $text2,
                                $unitRecord, $opt, 0);
                $mercStyleSet.addRule(ViewFactory.create($mercItemData));
            }
        }
        $mercStyleSet.resume(6);
        $mercStyleSet = StyleRegistry.findStyle("OverviewMenuData_Mercs");
        $mercStyleSet.suspend();
        $mercStyleSet.clear();
        // The merc list is filled only when the menu's current screen is non-null. If it is null,
        // the set stays cleared but is still resumed, so the list shows empty.
        EmbassyScreen $embassyScreen =
                (EmbassyScreen)HudScreen.getInstance().getMenu().
                        getCurrentScreen();
        if ($embassyScreen != null) {
            EmbassyPanel $embassyPanel = $embassyScreen.getTile();
            // Item types 9 and 10 are handled the same way. Each produces at most one entry,
            // described by the first registry unit of that type.
            int $dragonCount = $embassyPanel.countOwnedItems(9);
            BattleScene $level_info = HudScreen.getInstance().getState();
            if ($dragonCount > 0) {
                ArcList $mercData = $clientMasterRegistry.findUnitsByType(9);
                int $mercQuality = $mercData.get(0).level;
                // Unlike the troop list, level is the default here and only view mode 1 switches
                // to rank.
                if ($level_info.viewMode == 1) {
                    $mercQuality = $mercData.get(0).rank;
                }
                String $text1 = StringUtils.concat("",
                        NumberFormat.format($dragonCount));
                String $text2 = "";
                String $mercRecord =
                        BattleInfoPopup.agentRecordKey($mercData.get(0));
                ItemStack $mercItemData =
                        ItemStack.of($mercQuality, $text1, $text2,
                                $mercRecord, null, 0);
                $mercStyleSet.addRule(ViewFactory.create($mercItemData));
            }
            int $ancientDragonCount = $embassyPanel.countOwnedItems(10);
            if ($ancientDragonCount > 0) {
                ArcList $mercData =
                        $clientMasterRegistry.findUnitsByType(10);
                int $mercQuality = $mercData.get(0).level;
                if ($level_info.viewMode == 1) {
                    $mercQuality = $mercData.get(0).rank;
                }
                String $text1 = StringUtils.concat("",
                        NumberFormat.
                                format($ancientDragonCount));
                String $text2 = "";
                String $mercRecord =
                        BattleInfoPopup.agentRecordKey($mercData.get(0));
                ItemStack $mercItemData =
                        ItemStack.of($mercQuality, $text1, $text2,
                                $mercRecord, null, 0);
                $mercStyleSet.addRule(ViewFactory.create($mercItemData));
            }
        }
        $mercStyleSet.resume(6);
    }

    /**
     * Handles the donations query result and does nothing until the message reports deferred and
     * finished. It then counts, for each registry object, how many cursor entries carry that
     * unit's id, and adds one embassy entry for each unit with a positive count. Upkeep adds the
     * unit's upgrade count times that count; for example, a unit with upgrade count 5 seen 3 times
     * adds 15.
     */
    @Override
    public void accept(DoubleCellMessage $messageA) {
        int $totalUpkeep = 0;
        int $totalUpgradeLimit = 0;

        if ($messageA.isDeferredAndFinished()) {
            StyleSet $mercStyle =
                    StyleRegistry.findStyle("OverviewMenuData_Embassy");
            $mercStyle.suspend();
            $mercStyle.clear();

            Registry $clientDataRegistry =
                    PersistentDataScreen.getInstance().getSaveState();
            for (int i = 0; i < $clientDataRegistry.getObjectCount(); i++) {
                Unit $unit = (Unit)$clientDataRegistry.getObjectAt(i);
                int $unitCount = 0;
                // The whole cursor is scanned for every registry object, so the work grows with
                // objects times entries.
                for (int j = 0; j < $messageA.cursor.getSize();
                     j++) {
                    if ($messageA.cursor.getEntry(j).unitId ==
                            $unit.id) {
                        $unitCount += 1;
                    }
                }
                if ($unitCount > 0) {
                    int $statValue = $unit.level;
                    if (HudScreen.getInstance().getState().viewMode ==
                            1) {
                        $statValue = $unit.rank;
                    }
                    // The option array length is the unit's base cost plus one, so a base cost of
                    // 2 gives three slots.
                    ProductOption[] $opt =
                            new ProductOption[$unit.getBaseCost() + 1];
                    for (int i2 = 0; i2 < $opt.length; i2++) {
                        $opt[i2] = ProductOption.create();
                        $opt[i2].value = -1446361022;
                    }
                    int $unitQuality = $unitCount;
                    String $text1 = StringUtils.concat("",
                            NumberFormat.format($unitQuality));
                    String $text2 = "";
                    String $mercRecord =
                            BattleInfoPopup.agentRecordKey($unit);
                    ItemStack $mercItemData =
                            ItemStack.of($statValue, $text1, $text2,
                                    $mercRecord, $opt, 0);
                    $mercStyle.addRule(ViewFactory.create($mercItemData));
                    $totalUpkeep += $unit.getUpgradeCount() * $unitCount;
                }
            }

            ScriptEventContext $scriptContext =
                    HudScreen.getInstance().getMenu().eventContext;
            // The limit is read only when the slot looked up with id 7 has an entry. Otherwise it
            // stays 0 and the title shows the upkeep against 0.
            if ($scriptContext.hasEntry(PersistentDataScreen.getInstance().
                    getSaveState().findSlotById(7).id)) {
                $totalUpgradeLimit =
                        $scriptContext.getEntryEnd(701699);
            }
            // Uses the same prefix, value, separator and total layout as the capacity titles in
            // updateCapacityStats.
            rootData.setEmbassyTitle(StringUtils.concat(StringUtils.
                    concat(StringUtils.concat(StringTableAccess.
                                    lookupString(740958896),
                            NumberFormat.
                                    format($totalUpkeep)),
                            StringTableAccess.
                                    lookupString(1881151054)),
                    NumberFormat.format($totalUpgradeLimit)));

            $mercStyle.resume(6);
        }
    }

    /**
     * Both branches fall through to super.accept, so the base page still handles every message and
     * its result is returned.
     */
    @Override
    public boolean accept(Message $message) {
        if ($message.source == loadedEvent) {
            // The query task is built, executed on the shared task queue and bound back to this
            // page as its DoubleCellVisitor, so its result arrives in accept(DoubleCellMessage).
            // The task is stored before it is enqueued.
            updateTask =
                    HugoAllianceDonations.query(1, 0, 0).whereSentTo(3,
                            ClientState.getInstance().flags).
                            execute(GameScreen.taskQueue)
                            .bindDouble(this, null);
            GameScreen.taskQueue.enqueueTask(updateTask);
            // These run at once, before the query result comes back, so the embassy list fills
            // later than the rest.
            updateCapacityStats();
            buildMenuData();
        }
        else if ($message.source == closedEvent) {
            // Guards the case where the page closes before any load has run.
            if (updateTask != null) {
                updateTask.interrupt();
            }
            finishTransition(true);
        }
        return super.accept($message);
    }

    public final OverviewMenu init(String $jsonFile) {
        final int $PageType4 = 20714544;
        super.init($PageType4, $jsonFile, null, null);
        loadedEvent = EventTriggerCommand.of(this);
        closedEvent = EventTriggerCommand.of(this);
        signals.get(attachSignal).attach(this, loadedEvent);
        signals.get(showSignal).attach(this, closedEvent);
        modal = true;
        StyleSet $equipmentStyleSet = StyleSet.create();
        StyleSet $artifactStyleSet = StyleSet.create();
        StyleSet $artifactStyleSet2 = StyleSet.create();
        StyleSet $troopStyleSet = StyleSet.create();
        StyleSet $mercStyleSet = StyleSet.create();
        // Five fresh style sets are created on every init but registered only when no
        // "OverviewMenuData_Root" resolver exists. Otherwise they are dropped, and the lists are
        // built into whatever sets the registry already holds under those names.
        if (!StyleRegistry.hasResolver("OverviewMenuData_Root")) {
            StyleRegistry.putStyle("OverviewMenuData_Equipment", $equipmentStyleSet);
            StyleRegistry.putStyle("OverviewMenuData_BattleCards", $artifactStyleSet);
            StyleRegistry.putStyle("OverviewMenuData_Potions", $artifactStyleSet2);
            StyleRegistry.putStyle("OverviewMenuData_Embassy", $troopStyleSet);
            StyleRegistry.putStyle("OverviewMenuData_Mercs", $mercStyleSet);
        }
        rootData = TitleLabelsCacheLoader.getTitleLabelsCached("OverviewMenuData_Root");
        return this;
    }

    /**
     * A query still pending when the page is destroyed is interrupted after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateTask != null) {
            updateTask.interrupt();
        }
    }
}
