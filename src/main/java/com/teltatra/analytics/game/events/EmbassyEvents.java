/*
 * Resolves a compressed id to one of two names and sends it with an amount and the flag bit to the
 * HUD owner, skipping the send when no HUD instance exists.
 */
package com.teltatra.analytics.game.events;

import com.teltatra.ui.hud.HudScreen;

public class EmbassyEvents {
	public static String[] eventNames;

	public static void trackIfActive(int compressedEventId, int amount) {
		if (HudScreen.getInstance() != null) {
			HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(compressedEventId)],amount, EventIdBits.isFlagged(compressedEventId));
		}
	}

	public static void initNames() {
		eventNames = 
			 new String []{
			/*00*/	"Embassy.Hired",
			/*01*/	"Embassy.Donated[ EQDonated ]",
			};
	}
}
