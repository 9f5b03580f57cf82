/*
 * Holds a fixed table of named UI references and finds them by name. Each registry builds its own
 * array when constructed. It holds keyed entries whose keys are literal strings or come from
 * static helpers on panel classes, unit entries with a level, and one point with coordinates.
 * findByName scans that array in order and returns the first entry whose name matches, or null.
 */
package com.teltatra.a.j.uielement;

import com.teltatra.a.j.t.alliance.ActionPanel;
import com.teltatra.a.j.t.alliance.BattleInventoryPanel;
import com.teltatra.a.j.t.alliance.ProductionMenuItem;
import com.teltatra.a.j.t.alliance.RubyStorePanel;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UiElementRegistry {
    /**
     * Built in a field initializer, so the helper calls run on every construction.
     * ActionPanel.buttonIds must have at least 12 entries, since index 11 is read, or construction
     * throws ArrayIndexOutOfBoundsException. Names should stay unique, because findByName returns
     * only the first match.
     */
    public NamedElement[] entries = {
        KeyedElement.of("BuildMenuTab Resource", "BuildMenuTab_Resource"),
        KeyedElement.of("BuildMenuTab Military", "BuildMenuTab_Military"),
        KeyedElement.of("BuildMenuTab Defensive", "BuildMenuTab_Defensive"),
        KeyedElement.of("BuildMenuTab Decorations", "BuildMenuTab_Decorations"),
        KeyedElement.of("BuildMenuTab Ruby Store", "BuildMenuTab_Ruby Store"),

        KeyedElement.of("BuildMenu Gold Mine", RubyStorePanel.buildMenuItemKey(13)),
        KeyedElement.of("BuildMenu Gold Storage", RubyStorePanel.buildMenuItemKey(12)),
        KeyedElement.of("BuildMenu Wax Extractor", RubyStorePanel.buildMenuItemKey(11)),
        KeyedElement.of("BuildMenu Wax Storage", RubyStorePanel.buildMenuItemKey(10)),
        KeyedElement.of("BuildMenu Armory", RubyStorePanel.buildMenuItemKey(47)),
        KeyedElement.of("BuildMenu Commanders Tent", RubyStorePanel.buildMenuItemKey(55)),

        KeyedElement.of("BuildMenu Cannon", RubyStorePanel.buildMenuItemKey(18)),

        KeyedElement.of("BuildMenu Embassy", RubyStorePanel.buildMenuItemKey(228)),

        KeyedElement.of("HomeHud Combat", "Combat button"),
        KeyedElement.of("HomeHud Shop", "Build button"),
        KeyedElement.of("HomeHud Achievements", "Achievements Button"),

        KeyedElement.of("CombatMenu Random", "HOOK_Random"),
        KeyedElement.of("CombatMenu Campaign", "HOOK_Campaign"),
        KeyedElement.of("CombatMenu Coop", "HOOK_Co-op"),

        KeyedElement.of("CombatMenu Forest Region", "HOOK_Forest_Region"),
        KeyedElement.of("CombatMenu Forest Level 0", "HOOK_Forest_Level_0"),

        KeyedElement.of("ProductionMenu Crosshair", ProductionMenuItem.buildLookupKey(702705)),

        KeyedElement.of("AttackHud Warrior", BattleInventoryPanel.battleInventoryButtonId(90)),

        KeyedElement.of("ActionPanel Info", ActionPanel.buttonIds[0]),
        KeyedElement.of("ActionPanel Upgrade", ActionPanel.buttonIds[1]),
        KeyedElement.of("ActionPanel Start Build", ActionPanel.buttonIds[3]),
        KeyedElement.of("ActionPanel Collect", ActionPanel.buttonIds[4]),
        KeyedElement.of("ActionPanel Skip Upgrade", ActionPanel.buttonIds[5]),
        KeyedElement.of("ActionPanel Boost Production", ActionPanel.buttonIds[10]),
        KeyedElement.of("ActionPanel Remove Obstacle", ActionPanel.buttonIds[11]),
        KeyedElement.of("ActionPanel Embassy", "EmbassyButton"),
        KeyedElement.of("ActionPanel CommandTent TrainTroop", "ActionPanel_TrainTroopButton"),

        UnitEntry.of("StaticUnit CommandTent", 4),
        UnitEntry.of("StaticUnit GoldStorage", 7),
        UnitEntry.of("StaticUnit TownHall", 10),

        UnitEntry.of("StaticUnit Embassy", 5),

        PointElement.of("WorldMap Catapult", 1300.0F, -950.0F)
    };

    /**
     * Builds a registry with the table filled in. withDefaults adds nothing, so this is the same
     * as a plain new UiElementRegistry().
     */
    public static UiElementRegistry create() {
        return new UiElementRegistry().withDefaults();
    }

    /**
     * Returns this unchanged, leaving the entries from the field initializer as they are.
     */
    public final UiElementRegistry withDefaults() {
        return this;
    }

    /**
     * Linear search that compares names with StringUtils.areEqual. A later entry with a repeated
     * name is never returned, and null comes back when nothing matches, so callers must check for
     * it.
     */
    public final NamedElement findByName(String name) {
        for (int i = 0; i < entries.length; i++) {
            if (StringUtils.areEqual(entries[i].name, name)) {
                return entries[i];
            }
        }
        return null;
    }
}
