/*
 * Adds a troop to one region slot of the combat menu. layout parses the name, id and slot that
 * buildCommand wrote and checks both the slot's total limit and the player's own limit against the
 * troop's first upgrade count. It then alerts, or queues the troop with BattleScene, updates the
 * slot and refills the available troops for the room left. Finally it rewrites the donate menu's
 * two labels and two bars from the slot's figures; RemoveDonatedTroop reverses the slot update.
 */
package com.teltatra.a.j.t.command.troop;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.scene.Registry;
import com.teltatra.scene.buildingsprite.ImageRefs;
import com.teltatra.hugo.page.Page;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DonateTroop extends ViewDefinition {
	public static DonateTroop create() {
		return (new DonateTroop()).initInstance();
	}

	/**
	 * There is no space after the parenthesis here, unlike the other troop commands. layout reads
	 * the arguments in the same name, id, slot order.
	 */
	public static String buildCommand(String troopName, int troopId, int slotIndex) {
		return StringUtils.concat(StringUtils
				.concat(StringUtils
						.concat(StringUtils.concat(
								StringUtils
										.concat(StringUtils.concat(StringUtils.concat("DonateTroop", "("), troopName), ","),
										NumberFormat.format(troopId)),
										","),
										NumberFormat.format(slotIndex)), ")");
	}

	public final DonateTroop initInstance() {
		self();
		return this;
	}

	@Override
	public void layout(Widget widget, ArgsHolder args) {
		String troopName = args.args[0];
		int troopId = StringUtil.parseInt(args.args[1]);
		int slotIndex = StringUtil.parseInt(args.args[2]);
		Registry registry = PersistentDataScreen.getInstance().getSaveState();
		Unit troop = (Unit) registry.getById(troopId);
		// The same amount is checked against both limits and passed to updateSlot.
		int capacity = troop.upgradeCounts[0];
		PageStackManager pages = GameScreen.getInstance().hud;
		// The troop is rejected if either limit would be passed. For example, slot 8/10, personal
		// 2/5 and capacity 3 fails on the slot (11 > 10) even though the personal total would be
		// 5/5.
		if (pages.battlePages.combatMenu.regionItems
				.getItem(slotIndex).getContribution() + capacity > pages.battlePages.combatMenu.regionItems
						.getItem(slotIndex).getContributionMax()
				|| pages.battlePages.combatMenu.regionItems.getItem(slotIndex).getMyContribution()
						+ capacity > pages.battlePages.combatMenu.regionItems
								.getItem(slotIndex).getMyContributionMax()) {
			GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(1740404610),
					StringTableAccess.lookupString(283100752));
		} else {
			BattleScene battlefield = HudScreen.getInstance().getState();
			// updateSlot then raises the slot total and the player's share by capacity, so the
			// room passed to fillAvailableTroops already counts this troop.
			battlefield.addTroopToQueue(slotIndex, troopId);
			pages.battlePages.combatMenu.updateSlot(slotIndex, capacity, troopName);
			// The room left is max minus contribution, for example 10 - 8 = 2.
			battlefield.fillAvailableTroops(troopName, slotIndex, pages.battlePages.combatMenu.regionItems
					.getItem(slotIndex).getContributionMax() - pages.battlePages.combatMenu.regionItems
					.getItem(slotIndex).getContribution(), pages.battlePages.combatMenu, false, -1, false);
			Page pgRegion = pages.battlePages.donateMenu;
			// The donate menu's content must already exist here, since no refreshPage runs before
			// these lookups.
			ImageRefs allianceBar = (ImageRefs) pgRegion.getPageContent().children
					.findChild("CoopDonateProgressBar");
			ImageRefs userBar = (ImageRefs) pgRegion.getPageContent().children
					.findChild("CoopDonateMyProgressBar");
			UILabelStyle donateLimit = ((UILabelStyle) pgRegion.getPageContent().children
					.findChild("Donation Limit"));
			// The label shows slot contribution over max, for example "8/10"; the personal label
			// below follows the same pattern.
			donateLimit.text = StringUtils.concat(
					StringUtils.concat(
							StringUtils
									.concat(
											"", NumberFormat
													.format(
															pages.battlePages.combatMenu.regionItems
																	.getItem(slotIndex).getContribution()))
							, "/")
					, NumberFormat.format(pages.battlePages.combatMenu.regionItems
							.getItem(slotIndex).getContributionMax()));
			donateLimit.setHidden(false);
			UILabelStyle limitMyContrib = ((UILabelStyle) pgRegion.getPageContent().children
					.findChild("My Donation Limit"));
			limitMyContrib.text = StringUtils.concat(
					StringUtils.concat(
							StringUtils.concat(
									"", NumberFormat
											.format(pages.battlePages.combatMenu.regionItems
													.getItem(slotIndex).getMyContribution()))
									, "/")
					, NumberFormat.format(pages.battlePages.combatMenu.regionItems
							.getItem(slotIndex).getMyContributionMax()));
			limitMyContrib.setHidden(false);
			// The bars take the progress values held by the slot item, which RemoveDonatedTroop
			// recomputes as percentages.
			allianceBar.resId = pages.battlePages.combatMenu.regionItems
					.getItem(slotIndex).getContributionProgress();
			userBar.resId = pages.battlePages.combatMenu.regionItems
					.getItem(slotIndex).getMyContributionProgress();
		}
	}

	@Override
	public String getKey() {
		return "DonateTroop";
	}
}
