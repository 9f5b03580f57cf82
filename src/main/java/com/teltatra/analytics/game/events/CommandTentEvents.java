/*
 * Sends training events to the HUD owner, resolving each compressed id to a name in eventNames and
 * passing the amount and flag bit along; trackEvent forwards to track.
 */
package com.teltatra.analytics.game.events;

import com.teltatra.ui.hud.HudScreen;

public class CommandTentEvents {
	public static String[] eventNames;

	public static void track(int compressedEventId, int amount) {
		HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(compressedEventId)],amount, EventIdBits.isFlagged(compressedEventId));
	}

	/**
	 * The name the unit command gives track.
	 */
	public static void trackEvent(int compressedEventId, int amount) {
		// Delegates so both entry points share one lookup and send path.
		track(compressedEventId, amount);
	}

	public static void initNames() {
		eventNames = 
			 new String []{
			/*00*/	"WIP-CommandTent.Training.Troop.Added[ TroopCategory ]",
			/*01*/	"WIP-CommandTent.Training.Troop.Removed[ TroopCategory ]",
			/*02*/	"WIP-CommandTent.Training.Troop.Blocked[ TroopCategory ]",
			/*03*/	"CommandTent.Training.Troop.Completed[ TroopCategory ]",
			/*04*/	"WIP-CommandTent.Training.Queue.Began[ none ]",
			/*05*/	"WIP-CommandTent.Training.Queue.Completed[ none ]",
			};
	}
}
