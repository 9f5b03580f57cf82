/*
 * Takes one donated troop back out of a region slot and rebuilds the slot's icon list. layout
 * finds the first donated sprite of the given troop id, returns it to the home options and units
 * lists, reverses its contribution and recomputes both progress percentages. It then tallies the
 * slot's remaining donated sprites per unit and adds one widget per unit with its count. Each
 * widget carries its own RemoveDonatedTroop command, so tapping an icon removes one more of that
 * troop.
 */
package com.teltatra.a.j.t.command.troop;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.scene.Registry;
import com.teltatra.app.game.ui.factory.WidgetFactory;
import com.teltatra.collections.RouteSpriteList;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RemoveDonatedTroop extends ViewDefinition {
	public static RemoveDonatedTroop create() {
		return (new RemoveDonatedTroop()).initInstance();
	}

	/**
	 * The order slot, troop id, icon style name must match the parsing in layout.
	 */
	public static String buildCommand(int slotIndex, int troopId, String iconName) {
		return StringUtils.concat(StringUtils.concat(StringUtils.concat(
				StringUtils
						.concat(StringUtils.concat(
								StringUtils.concat(StringUtils.concat("RemoveDonatedTroop", "( "),
										NumberFormat.format(slotIndex)),
										","),
										NumberFormat.format(troopId)),
										","),
										iconName), ")");
	}

	public final RemoveDonatedTroop initInstance() {
		self();
		return this;
	}

	@Override
	public void layout(Widget widget, ArgsHolder args) {
		int slotIndex = StringUtil.parseInt(args.args[0]);
		int troopId = StringUtil.parseInt(args.args[1]);
		String iconName = args.args[2];
		Registry registry = PersistentDataScreen.getInstance().getSaveState();
		BattleScene hud = HudScreen.getInstance().getState();
		StyleSet iconSet = StyleRegistry.findStyle(iconName);
		RouteSpriteList donatedUnits = hud.donatedTroops.getForSlot(slotIndex);
		// Only the first sprite with a matching troopId moves; the loop breaks after the removal,
		// so the index shift never matters.
		for (int c = 0; c < donatedUnits.getSize(); ++c) {
			RouteSprite unit = donatedUnits.get(c);
			if (unit.parent.id == troopId) {
				hud.donatedTroops.getForSlot(slotIndex).remove(unit);
				HudScreen.getInstance().getOptions().addSprite(unit);
				// The sprite returns to the units list, while CoopTroopDonation works with
				// groundUnits.
				HudScreen.getInstance().getMenu().units.add(unit);
				donatedUnits.remove(unit);
				int upgradeCost = ((Unit) unit.parent).upgradeCounts[0];
				PageStackManager pageStack = GameScreen.getInstance().hud;
				// Takes back what DonateTroop's updateSlot added to the slot total and the user's share.
				pageStack.battlePages.combatMenu.updateSlot(slotIndex, -upgradeCost, null);
				// This is a percentage of max: a contribution of 6 with a max of 10 gives 60.
				pageStack.battlePages.combatMenu.regionItems
						.getItem(slotIndex)
						.setContributionProgress((int) ((float) pageStack.battlePages.combatMenu.regionItems
								.getItem(slotIndex).getContribution()
								/ (float) pageStack.battlePages.combatMenu.regionItems
										.getItem(slotIndex).getContributionMax()
								* 100));
				pageStack.battlePages.combatMenu.regionItems.getItem(slotIndex)
						.setMyContributionProgress(
								(int) ((float) pageStack.battlePages.combatMenu.regionItems
										.getItem(slotIndex).getMyContribution()
										/ (float) pageStack.battlePages.combatMenu.regionItems
												.getItem(slotIndex).getMyContributionMax()
										* 100));
				// The donate control is hidden once the slot has no donated sprites left.
				if (hud.donatedTroops.getForSlot(slotIndex).getSize() <= 0) {
					pageStack.battlePages.combatMenu.regionItems.getItem(slotIndex)
							.setDonateHidden(true);
				}
				pageStack.battlePages.combatMenu.regionItems.getItem(slotIndex)
						.setContributionColour(0xffff00);
				break;
			}
		}
		// The rebuild runs even when no sprite matched. suspend and resume bracket the clearing
		// and re-adding of icon rules.
		iconSet.suspend();
		iconSet.clear();
		// Every registry entry is cast to Unit. count tallies the donated sprites for that unit,
		// so three sprites of one unit give one widget with count 3.
		for (int i = 0; i < registry.getCount(); ++i) {
			Unit troop = (Unit) registry.getAt(i);
			int count = 0;
			for (int c2 = 0; c2 < donatedUnits.getSize(); ++c2) {
				if (donatedUnits.get(c2).parent.id == troop.id) {
					++count;
				}
			}
			if (count > 0) {
				int experienceLevel = troop.level;
				if (hud.viewMode == 1) {
					int visibleLevel = troop.rank;
				}
				// Each widget's command removes that same unit from this slot and reuses the same
				// icon style name.
				iconSet.addRule(ViewFactory.create(WidgetFactory.createWidget(troop, count, hud.viewMode,
						buildCommand(slotIndex, troop.id, iconName), false, null)));
			}
		}
		iconSet.resume(0);
	}

	@Override
	public String getKey() {
		return "RemoveDonatedTroop";
	}
}
