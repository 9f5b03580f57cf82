/*
 * Sends stored-resource change events, resolving the compressed id to a name and passing the
 * amount and flag bit to the HUD owner only while a HUD instance exists. initNames must run first.
 */
package com.teltatra.analytics.game.events;

import com.teltatra.ui.hud.HudScreen;

public class ResourceEvents {
	public static String[] eventNames;

	public static void trackIfActive(int compressedEventId, int amount) {
		if (HudScreen.getInstance() != null) {
			HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(compressedEventId)],amount, EventIdBits.isFlagged(compressedEventId));
		}
	}

	public static void initNames() {
		eventNames = 
			 new String []{
			/*00*/	"Resources.Stored.Changed.Wax[ Stored ]",
			/*01*/	"Resources.Stored.Changed.Gold[ Stored ]",
			/*02*/	"Resources.Stored.Changed.Relics[ Stored ]",
			};
	}
}
