/*
 * Thin static forwarders to the create methods of binding and view classes. Only createView makes
 * a choice of its own, and no state is kept.
 */
package com.teltatra.ui.binding;

import com.teltatra.engine.MissionBriefing;
import com.teltatra.unit.EmbassyMercState;
import com.teltatra.unit.UnitUpgrade;

public class ComponentFactory
{
	public static QuestNode create(final MissionBriefing item, final EmbassyMercState status)
	{
		return QuestNode.create(item, status);
	}

	public static BuildingTooltip createView(final BuildingInfo item, final int status, final UnitUpgrade ticket)
	{
		// A status of exactly 2 picks RelicListItem; every other value picks BuildingTooltip, with
		// the same arguments.
		return status == 2 ? RelicListItem.create(item, status, ticket) : BuildingTooltip.create(item, status, ticket);
	}

	public static ResourceBinding createResourceBinding(final int index)
	{
		return ResourceBinding.create(index);
	}

	public static ResourceBinding adStyleAt(final int index)
	{
		return createResourceBinding(index);
	}

	public static ItemBinding createItemBinding(final int index)
	{
		return ItemBinding.create(index);
	}
}
