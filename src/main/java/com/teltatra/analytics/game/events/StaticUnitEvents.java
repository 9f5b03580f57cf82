/*
 * Sends building events to the HUD owner. track takes a compressed id directly; trackMapped turns
 * a small numeric id into one of two collect events and ignores any other. Both read eventNames,
 * so initNames must run first.
 */
package com.teltatra.analytics.game.events;

import com.teltatra.ui.hud.HudScreen;

public class StaticUnitEvents {
	public static String[] eventNames;

	public static void track(int compressedEventId, int amount) {
		HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(compressedEventId)],amount, EventIdBits.isFlagged(compressedEventId));
	}

	public static void trackMapped(int id, int amount) {

		// -1 marks an id with no mapped event, so the send below is skipped.
		int eventIndex = -1;

		if(id == 6)
		{	eventIndex = 14; } // StaticUnit.Collect.Gold
		else if(id == 12)
		{	eventIndex = 15; } // StaticUnit.Collect.Wax

		if(eventIndex == -1)
		{	return; }

		// eventIndex is 14 or 15 here, so getIndex returns it unchanged and isFlagged is false: id
		// 6 with amount 300 sends "StaticUnit.Collect.Gold[ Amount ]", 300, false.
		HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(eventIndex)],amount, EventIdBits.isFlagged(eventIndex));
	}

	public static void initNames() {
		eventNames = 
			 new String []{
		/*00*/	"StaticUnit.Build.WasPlaced[ BuildingType ]",
		/*01*/	"StaticUnit.Build.Started[ BuildingType ]",
		/*02*/	"StaticUnit.Build.Skipped[ BuildingType ]",
		/*03*/	"StaticUnit.Build.Complete[ BuildingType ]",
		/*04*/	"StaticUnit.Upgrade.FailedNoResources[ BuildingType ]",
		/*05*/	"StaticUnit.Upgrade.Started[ BuildingType ]",
		/*06*/	"StaticUnit.Upgrade.Skipped[ BuildingType ]",
		/*07*/	"StaticUnit.Upgrade.Complete[ BuildingType ]",
		/*08*/	"StaticUnit.Collect.Full.Manual[ BuildingType ]",
		/*09*/	"StaticUnit.Collect.Partial.Manual[ BuildingType ]",
		/*10*/	"StaticUnit.Selected",
		/*11*/	"StaticUnit.Unselected",
		/*12*/	"StaticUnit.Removed",
		/*13*/	"StaticUnit.Build.TrapBuilt[ BuildingType ]",
		/*14*/	"StaticUnit.Collect.Gold[ Amount ]",
		/*15*/	"StaticUnit.Collect.Wax[ Amount ]",
		};
	}
}
