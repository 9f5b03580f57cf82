/*
 * Queues one of the player's own troops into the coop game bar. buildCommand emits
 * "DonateMyOwnTroop( id)". layout looks up the unit and takes its first upgrade count as the room
 * it needs. It then either alerts when the bar's maximum would be exceeded, or queues the troop
 * with slot -1 and refreshes the combat menu's board and troop bars.
 */
package com.teltatra.a.j.t.command.troop;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ContributionTooltip;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DonateMyOwnTroop extends ViewDefinition {
	public static DonateMyOwnTroop create() {
		return (new DonateMyOwnTroop()).initInstance();
	}

	public static String buildCommand(int troopId) {
		return StringUtils
				.concat(StringUtils.concat(StringUtils.concat("DonateMyOwnTroop", "( "), NumberFormat.format(troopId)),
						")");
	}

	public final DonateMyOwnTroop initInstance() {
		self();
		return this;
	}

	@Override
	public void layout(Widget widget, ArgsHolder args) {
		int cId = StringUtil.parseInt(args.args[0]);
		// upgradeCounts[0] is the room the troop takes, so the unit must have at least one entry;
		// the id must resolve to a Unit.
		int capacity = ((Unit) PersistentDataScreen.getInstance().getSaveState().getById(cId)).upgradeCounts[0];
		BattleScene battlefield = HudScreen.getInstance().getState();
		PageStackManager pageStack = GameScreen.getInstance().hud;
		ContributionTooltip clanBar = pageStack.battlePages.combatMenu.coopGameBar;
		// With contribution 18, capacity 5 and max 20, the sum 23 > 20 shows the alert and queues
		// nothing. Landing exactly on the max is allowed.
		if (clanBar.getContribution()
				+ capacity > clanBar.getContributionMax()) {
			GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(1740404610),
					StringTableAccess.lookupString(283100752));
		} else {
			// Slot -1 is passed where DonateTroop passes a region slot index.
			battlefield.addTroopToQueue(-1, cId);
			GameScreen.getInstance().hud.battlePages.combatMenu.refreshBoard(capacity, false);
			GameScreen.getInstance().hud.battlePages.combatMenu.rebuildTroopBars();
		}
	}

	@Override
	public String getKey() {
		return "DonateMyOwnTroop";
	}
}
