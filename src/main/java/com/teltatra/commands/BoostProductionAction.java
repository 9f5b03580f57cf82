/*
 * Runs a two-step production boost for a unit. With boost duration 0 it shows either a
 * confirmation dialog or a message saying a boost is already running. The dialog's key leads back
 * to layout with duration 1, which checks the cost through confirmAction, adds a local interval
 * and sends the purchase. boostKey and boostQueueKey build the command strings that drive these
 * steps.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.PurchaseProductionBoostCommand;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BoostProductionAction extends ViewDefinition {
	public static BoostProductionAction create()
	{
		return new BoostProductionAction().initialize();
	}

	public final BoostProductionAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	/**
	 * Produces BoostProduction(unitId,duration), which arrives in layout as args[0] and args[1].
	 */
	public static String boostKey(StaticUnit unit, int boostDuration)
	{
		return ( StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("BoostProduction", "("), NumberFormat.format(unit.id)), ","), NumberFormat.format(boostDuration)), ")") );
	}
	
	/**
	 * The unit slot holds the literal -1, so layout resolves the unit from the first selected item
	 * and not from a menu id.
	 */
	public static String boostQueueKey(int boostDuration)
	{
		return ( StringUtils.concat(StringUtils.concat(StringUtils.concat("BoostProduction", "( -1,"), NumberFormat.format(boostDuration)), ")") );
	}
	
	@Override
	public void layout(
						Widget widget,
						ArgsHolder args)
	{
		int unitId = StringUtil.parseInt(args.args[0]);
		int boostDuration = StringUtil.parseInt(args.args[1]);

		StaticUnit unit = null;

		// A unit id of -1 means "use the current selection", and the selection must then hold at
		// least one item.
		if (unitId != -1)
		{
			unit = (StaticUnit)HudScreen.getInstance().getMenu().getItem(unitId);
		}
		else
		{
			unit = (StaticUnit)HudScreen.getInstance().getState().getSecondaryLayer().selection.get(0);
		}
		
		// Duration 0 is the prompt step and 1 is the purchase step. Any other value does nothing.
		switch (boostDuration) {
		case 0:

			// The dialog is offered only while the unit has no active interval. Otherwise a
			// message names the unit class cost string and the rank.
			if (!unit.hasActiveInterval())
			{
				int targetIdx = unit.getUnitClass().secondaryIndices[0];
				UnitUpgrade costDef = (UnitUpgrade)PersistentDataScreen.getInstance().getSaveState().lookup(unit.getUnitClass().primaryIndices[0]);

				// The dialog's action key is boostKey(unit, 1), so accepting it runs layout again
				// with duration 1 for this same unit id.
				GameScreen.getInstance().hud.showDialog(StringTableAccess.lookupString(132225794) , StringUtils.replace(StringUtils.replace(StringTableAccess.lookupString(497536636) , "%%1", StringUtil.intToString(GameScreen.getInstance().layout.rank)) , "%%2", DurationFormat.formatShort(GameScreen.getInstance().layout.slot, 4)) , GameScreen.getInstance().hud.findTarget(null, targetIdx, unit.getUnitClass().primaryIndices[0], -1) , BoostProductionAction.boostKey(unit, 1), StringTableAccess.lookupString(1118847158) , null, true, 0, false, null);

			}

			else
			{
				GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(132225794) , StringUtils.replace(StringUtils.replace(StringTableAccess.lookupString(-1686026860) , "%%1", StringTableAccess.lookupString(unit.getUnitClass().cost)) , "%%2", StringUtil.intToString(GameScreen.getInstance().layout.rank)));
			}

			break;
		case 1:

			StringUtils.replace(StringTableAccess.lookupString(-638900213) , "%%1", unit.getDisplayName());

			// The cost comes from the unit class's primary and secondary index arrays, and the
			// follow-up key is the -1 selection form.
			if ((GameScreen.getInstance().hud.confirmAction(unit.getUnitClass().primaryIndices, unit.getUnitClass().secondaryIndices, true, BoostProductionAction.boostQueueKey(boostDuration), true)))
			{
				// The interval is added locally before the purchase is sent. It starts at the
				// current TimeOffset time and lasts layout.slot.
				unit.addInterval(TimeOffset.instance.getTime(), GameScreen.getInstance().layout.slot, GameScreen.getInstance().layout.rank);

				PurchaseProductionBoostCommand.sendPurchaseProductionBoost(GameScreen.taskQueue, unit, null);
			}

			break;
		default:

			break;
		}
	}
	
	@Override
	public String getKey() { 
		return "BoostProduction"; 
	}
}
