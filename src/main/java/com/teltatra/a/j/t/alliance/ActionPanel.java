/*
 * Drives the building action panel. It tracks the single selected building, broadcasts each change
 * on its own signal slot, and shows or hides twelve buttons according to that building's state.
 * Input dispatch calls updateButtons, which calls refreshSelection. A changed or forced selection
 * calls rebuildPanel, which runs applyBuildingState again to set the title and enable flags and
 * refills the ActionPanelButtons style set. Buttons live in a map keyed 0 to 11, and their views
 * are registered under resolverIds, so initButtonIds must have run before initPanel.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.ActionButtonMap;
import com.teltatra.collections.ActionItemBindingList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.ActionButtonMapIterator;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.TitleBinding;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.commands.BattleInfoPopup;
import com.teltatra.commands.BoostProductionAction;
import com.teltatra.commands.CollectAction;
import com.teltatra.commands.ShowDialogCommand;
import com.teltatra.commands.SkipProductionCommand;
import com.teltatra.commands.SkipUpgradeCommand;
import com.teltatra.commands.UpgradeBuildingCommand;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.game.util.ResourceLoader;
import com.teltatra.events.Message;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.StaticUnitVariant;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ActionPanel extends Page {
    // Signal channel on which selection changes are broadcast
    public int panelSlot;
    /**
     * Null whenever the HUD selection holds zero units or several, and after deselectedEvent.
     */
    public StaticUnit selectedBuilding;
    public TitleBinding menuData;
    /**
     * Holds keys 0 to 11. updateButtons and the init loop index it with a fixed bound of 12, so
     * all twelve keys must be present.
     */
    public ActionButtonMap buttons;
    public EventTriggerCommand selectedEvent;
    public EventTriggerCommand deselectedEvent;
    
    public static ActionPanel create(String key) {
        return new ActionPanel().initPanel(key);
    }
    
    @Override
    public void dispatchInput(boolean event) {
        super.dispatchInput(event);
        // Runs after the base page has handled the input, so labels and enable flags are
        // recomputed on every dispatch.
        updateButtons();
    }

    /**
     * Re-broadcasts the selection, as a building does when it reloads while selected.
     */
    public final void refresh() {
        refreshSelection(true);
    }

    public final void refreshSelection(boolean force) {
        BattleScene hudState;
        StaticUnit sel;
        hudState = HudScreen.getInstance().getState();
        // Only an exact single selection counts; two selected units give null, the same as none.
        if(hudState.getSecondaryLayer().selection.getSize() == 1) {
            sel = (StaticUnit)hudState.getSecondaryLayer().selection.get(0);
        } else {
            sel = null;
        }
        // selectedBuilding is assigned before the dispatch and the rebuild. The
        // refreshSelection(false) calls inside rebuildPanel and updateButtons then find no change
        // and do not recurse.
        if(sel != selectedBuilding || force) {
            selectedBuilding = sel;
            // Listeners on panelSlot receive a fresh BuildingSelection, which may wrap null.
            signals.get(panelSlot).dispatch(BuildingSelection.of(selectedBuilding), null);
            // The buttons of the building's class (ActionPanelButtons) follow the selection.
            rebuildPanel();
        }
    }
    
    public final void updateButtons() {
        int i;
        ActionButton button;
        // May itself rebuild the panel when the selection changed since the last call.
        refreshSelection(false);
        if(selectedBuilding != null) {
            BuildingQueue.getInstance().update();
            // Resets every enable flag first, so the switch below only relabels buttons that stay
            // visible after that pass.
            applyBuildingState(selectedBuilding);
            // Buttons are walked by key, but the switch goes by each button's type. Key 3 has type
            // 2, so only keys 1, 10 and 11 carry types handled below.
            for(i = 0; i < 12; i++) {
                button = buttons.get(i);
                if(button.isVisible())
                    switch(button.type) {
                        case 1:
                        case 11:
                            // Types 1 and 11 both show the first cost of the next unit class.
                            // Only type 1 adds the upgrade duration on a second line.
                            StaticUnitClass unitClass = selectedBuilding.getUnitClass().getNext();
                            // Relies on getNext() and index 0 of its cost arrays existing whenever
                            // button 1 or 11 is visible. applyBuildingState enables those buttons
                            // only when the class is not max level.
                            button.view.setLabel(GameScreen.getInstance().hud.formatAmount(null, unitClass.upgradeCosts[0], unitClass.upgradeCostResources[0], -1));
                            if(button.type == 1) {
                                button.view.setLabel(StringUtils.concat(button.view.getLabel(), StringUtils.concat("\n", GameScreen.getInstance().hud.formatDuration(unitClass.upgradeTimeInSeconds))));
                            }
                            break;
                        case 10:
                            // While time remains, the button stays visible but disabled; once the
                            // remaining time reaches zero, the label is rebuilt.
                            if(selectedBuilding.getRemainingTime() > 0.0D)
                                button.view.setDisabledBinding(true);
                            else {
                                unitClass = selectedBuilding.getUnitClass();
                                button.view.setDisabledBinding(false);
                                // The first line reuses the string id that button 10 was created
                                // with. The second formats index 0 of the class's secondary and
                                // primary index arrays as an amount.
                                button.view.setLabel(StringUtils.concat(StringUtils.concat(StringTableAccess.lookupString(-294120399), "\n"), GameScreen.getInstance().hud.formatAmount(null, unitClass.secondaryIndices[0], unitClass.primaryIndices[0], -1)));
                            }
                            break;
                        default:
                            break;
                    }
            }
        }
    }
    
    public final void rebuildPanel() {
        StaticUnitClass unitClass;
        int i;
        ActionItemBindingList filteredLabels;
        StyleSet buttonStyles;
        // Brings selectedBuilding up to date; when called from refreshSelection it finds no
        // change.
        refreshSelection(false);
        if(selectedBuilding != null) {
            unitClass = selectedBuilding.getUnitClass();
            applyBuildingState(selectedBuilding);
            buttonStyles = StyleRegistry.findStyle("ActionPanelButtons");
            // Every change to the style set is made between suspend and resume(0), including the
            // label updates from updateButtons.
            buttonStyles.suspend();
            buttonStyles.clear();
            // Rules from buildLabels are added only in state 1; any other state leaves the set
            // empty.
            if(selectedBuilding.state == 1) {
                filteredLabels = unitClass.buildLabels();
                for(i = 0; i < filteredLabels.getSize(); i++) {
                    buttonStyles.addRule(filteredLabels.get(i));
                }
            }
            updateButtons();
            buttonStyles.resume(0);
        } else {
            // With no selection, the title is cleared, every button is disabled and the style set
            // is left empty.
            applyBuildingState(null);
            buttonStyles = StyleRegistry.findStyle("ActionPanelButtons");
            buttonStyles.suspend();
            buttonStyles.clear();
            buttonStyles.resume(0);
        }
    }

    @Override
    public boolean accept(Message message) {
        if(message.source == selectedEvent) {
            // Forces a rebroadcast even when the selection has not changed.
            refreshSelection(true);
        } else if(message.source == deselectedEvent) {
            // Clears the selection without broadcasting, so the next refreshSelection sees any
            // selected building as new and dispatches it.
            selectedBuilding = null;
        }
        return super.accept(message);
    }

    /**
     * selectedEvent fires on attach and deselectedEvent on show. Buttons are keyed 0 to 11 to
     * match the resolverIds order.
     */
    public final ActionPanel initPanel(String layoutName) {
        super.init(-966716558, null, null, layoutName);
        selectedEvent = EventTriggerCommand.of(this);
        deselectedEvent = EventTriggerCommand.of(this);
        modal = false;
        signals.get(attachSignal).subscribe(this, selectedEvent);
        signals.get(showSignal).subscribe(this, deselectedEvent);
        // Each panel allocates its own slot; refreshSelection dispatches on it.
        panelSlot = signals.allocate();
        StyleSet.create();
        StyleSetCacheLoader.getStyleSetCached("ActionPanelButtons", true);
        menuData = ResourceLoader.load("ActionPanelMenuData");
        menuData.setTitle("OurTitle");
        buttons = ActionButtonMap.create();
        // The arguments are type, command, sound label id and text id. Several keys share a
        // command, and keys 2 and 3 share type 2.
        buttons.putValue(ActionButton.createButton(0, BattleInfoPopup.popupKey(), 224320903, 0), 0);
        buttons.putValue(ActionButton.createButton(1, UpgradeBuildingCommand.buildCommandPattern(), -929755982, 0), 1);
        buttons.putValue(ActionButton.createButton(2, ShowDialogCommand.workInProgressDialog(), 0, -531159465), 2);
        // The %%1 placeholder is replaced with the unit class id when button 3 is enabled.
        buttons.putValue(ActionButton.createButton(2, "StartBuild(%%1)", 0, -492064978), 3);
        buttons.putValue(ActionButton.createButton(4, CollectAction.getCommandName(), 0, 941343448), 4);
        buttons.putValue(ActionButton.createButton(5, SkipUpgradeCommand.getCallString(), 0, -1456557925), 5);
        buttons.putValue(ActionButton.createButton(6, SkipProductionCommand.skipProductionCall(), -1404299770, -460645471), 6);
        buttons.putValue(ActionButton.createButton(7, ShowDialogCommand.workInProgressDialog(), 0, -275936154), 7);
        buttons.putValue(ActionButton.createButton(8, ShowDialogCommand.workInProgressDialog(), 0, -1732129362), 8);
        buttons.putValue(ActionButton.createButton(9, ShowDialogCommand.workInProgressDialog(), 0, 1529354184), 9);
        buttons.putValue(ActionButton.createButton(10, BoostProductionAction.boostQueueKey(0), 1121448241, -294120399), 10);
        buttons.putValue(ActionButton.createButton(11, UpgradeBuildingCommand.buildCommandPattern(), -235598212, 0), 11);
        // Any resolver already registered under an id is removed before this button's view is put,
        // so a second panel replaces the first panel's button views.
        for(int i = 0; i < 12; i++) {
            if(StyleRegistry.hasResolver(resolverIds[i])) {
                StyleRegistry.removeKey(resolverIds[i]);
            }
            StyleRegistry.putResolver(resolverIds[i], buttons.get(i).view);
        }
        finishTransition(true);
        return this;
    }
    
    public final void applyBuildingState(StaticUnit building) {
        boolean hideTitle = false;
        ActionButtonMapIterator iterator;
        // Null is tested first, so the remaining terms run only for a real building. hideTitle
        // also covers a multiple selection and a hidden class with defenseBonus 3.
        if(building == null || building.isDestroyRequested() || HudScreen.getInstance().getSecondaryLayer().selection.getSize() > 1 || (building.getUnitClass().defenseBonus == 3 && building.getUnitClass().hidden)) {
            hideTitle = true;
        }
        CharBuilder tmpSb = CharBuilder.create();
        if(!hideTitle) {
            // The class's cost field is used as a string id; a value of 0 falls back to a fixed
            // placeholder.
            if(building.getUnitClass().cost != 0)
                tmpSb.appendString(StringTableAccess.lookupString(building.getUnitClass().cost));
            else
                tmpSb.appendString("BUILDING MISSING DISPLAY NAME");
            // For example, a plain building whose class depth is 2 gets the title: the name, then
            // " - ", then the looked-up word, then 3.
            if((!(building instanceof StaticUnitVariant)) && building.getDef().buildingType != 2) {
                tmpSb.appendString(" - ");
                tmpSb.appendString(StringTableAccess.lookupString(1026770703));
                tmpSb.appendInt(building.getUnitClass().getDepth() + 1);
            }
        }
        // With hideTitle set, the builder is empty, so the title is cleared.
        menuData.setTitle(tmpSb.toString());
        iterator = buttons.toView();
        iterator.rewind();
        // Every button is disabled first. The checks below only ever enable, so each button's
        // final state comes from its own rule.
        while(iterator.moveNext()) {
            iterator.current().setEnabled(false);
        }
        if(!hideTitle) {
            StaticUnitClass unitClass = building.getUnitClass();
            if(building.state == 1 && !(building instanceof StaticUnitVariant))
                buttons.get(0).setEnabled(true);
            if(building.getDef().manualCollectRequired && building.selected && !building.blocked && !building.isAnyTargetVisible())
                buttons.get(4).setEnabled(true);
            if(building.finished && building.state == 2) {
                buttons.get(3).setEnabled(true);
                // For example, with the caption StartBuild(%%1) and class id 42, the view's event
                // becomes StartBuild(42).
                String command = StringUtils.replace(buttons.get(3).caption, "%%1", StringUtils.concat("", NumberFormat.format(unitClass.id)));
                buttons.get(3).view.setEventFn(command);
            }
            if(building.resetOnStop && building.state == 1)
                buttons.get(7).setEnabled(true);
            // Upgrading needs chains[0] to resolve to an unlocked Item. At class level 22, button
            // 11 is shown instead of button 1.
            if(building.state == 1 && !unitClass.isMaxLevel && building.getDef().chains != null && building.getDef().chains[0] != null) {
                // The cast requires chains[0] to resolve to an ItemDefinition or to null.
                ItemDefinition newItem = (ItemDefinition)building.getDef().chains[0].resolve(building.getDef());
                if(newItem != null && newItem.isUnlocked) {
                    if(building.getUnitClass().getLevel() == 22)
                        buttons.get(11).setEnabled(true);
                    else
                        buttons.get(1).setEnabled(true);
                }
            }
            // Skip-upgrade needs state 2, an upgrade time over one second, a building that is
            // neither finished nor idle, and a class buildingType other than 22.
            if(building.state == 2 && unitClass.upgradeTimeInSeconds > 1 && !building.finished && !building.idle && unitClass.buildingType != 22)
                buttons.get(5).setEnabled(true);
            // Keys 8, 10 and 9 differ mainly by state: 8 and 10 need state 1, and 9 needs state 0.
            // Key 10 checks the unit class instead of the definition.
            if(building.getDef().hasProductionCycle() && !building.getDef().isPickupable && !building.finished && !building.idle && building.state == 1 && building.getDef().unitType == 0 && building.getDef().hasProductionCycle()) {
                buttons.get(8).setEnabled(true);
            }
            if(building.getUnitClass().hasProductionCycle() && building.getUnitClass().hasSecondaryIndices() && !building.finished && !building.idle && building.state == 1)
                buttons.get(10).setEnabled(true);
            if(building.getDef().hasProductionCycle() && !building.getDef().isPickupable && !building.finished && !building.idle && building.state == 0)
                buttons.get(9).setEnabled(true);
        }
    }

    public static String[] buttonIds;
    /**
     * initPanel reads this array to register each button view; it stays null until initButtonIds
     * runs.
     */
    public static String[] resolverIds;
    /**
     * Both arrays hold the same twelve ids in button-key order. This must run before initPanel
     * reads resolverIds.
     */
    public static void initButtonIds() {
        buttonIds = new String[]{"ActionButton_Info", "ActionButton_Upgrade", "ActionButton_Destroy", "ActionButton_StartBuild", "ActionButton_Collect", "ActionButton_SkipUpgrade", "ActionButton_SkipProduction", "ActionButton_StartCycle", "ActionButton_StopProduction", "ActionButton_StartProduction", "ActionButton_BoostProduction", "ActionButton_RemoveObstacle"};
        resolverIds = new String[]{"ActionButton_Info", "ActionButton_Upgrade", "ActionButton_Destroy", "ActionButton_StartBuild", "ActionButton_Collect", "ActionButton_SkipUpgrade", "ActionButton_SkipProduction", "ActionButton_StartCycle", "ActionButton_StopProduction", "ActionButton_StartProduction", "ActionButton_BoostProduction", "ActionButton_RemoveObstacle"};
    }
}
