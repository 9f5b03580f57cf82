/*
 * Gives a BuildingTooltip a build cost taken from a table: the number of menu entries returned by
 * selectByOwner(2) is the index into the layout's skills array.
 */
package com.teltatra.ui.binding;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.UnitUpgrade;

public class RelicListItem extends BuildingTooltip {
	public static RelicListItem create(final BuildingInfo item, final int type,
			final UnitUpgrade info) {
		return new RelicListItem().init(item, type, info);
	}

	public final RelicListItem init(final BuildingInfo item, final int type,
			final UnitUpgrade info) {
		super.init(item, type, info);
		return this;
	}

	@Override
	public int getBuildCost() {
		// With skills of length 3, a count of 1 returns skills[1] and a count of 3 returns 0.
		final int index = HudScreen.getInstance().getMenu().selectByOwner(2).size();
		// counts past the end of the cost table cost nothing
		if (index >= GameScreen.getInstance().layout.skills.length)
			return 0;
		return GameScreen.getInstance().layout.skills[index];
	}
}
