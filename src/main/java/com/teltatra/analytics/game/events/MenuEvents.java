/*
 * Sends menu open and close events to the HUD owner unless the amount matches a value in
 * ignoredIds; initNames fills both tables and must run first.
 */
package com.teltatra.analytics.game.events;

import com.teltatra.ui.hud.HudScreen;

public class MenuEvents {
	public static String[] eventNames;
	public static int[] ignoredIds;

	public static void trackUnlessIgnored(int compressedEventId, int amount) {
		// The check compares the amount, not the event id: amount 17 is dropped, amount 3 is sent.
		if(! isIgnored(amount)) { // ignored ids are not tracked
			if (HudScreen.getInstance() != null && HudScreen.getInstance().getOwner() != null) {
				HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(compressedEventId)],amount, EventIdBits.isFlagged(compressedEventId));
			}
		}
	}

	public static boolean isIgnored(int amount)
	{
		boolean inIgnored = false;
		for(int i = 0; i < ignoredIds.length; i++)
		{
			if(amount==ignoredIds[i]) { inIgnored = true; break; }
		}
		return inIgnored;
	}

	public static void initNames() {
		eventNames = new String []{
			/*00*/	"Menu.Opened[ Menu ]",
			/*01*/	"Menu.Closed[ Menu ]",
			};

			ignoredIds=new int[]{17};
	}
}
