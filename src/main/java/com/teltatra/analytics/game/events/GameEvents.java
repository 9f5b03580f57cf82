/*
 * Sends a single named event with a text value instead of a number, looking up the name from the
 * compressed id once initNames has run.
 */
package com.teltatra.analytics.game.events;

import com.teltatra.ui.hud.HudScreen;

public class GameEvents {
	public static String[] eventNames;
	
	public static void trackWithText(int compressedEventId, String text) {
		HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(compressedEventId)],text, EventIdBits.isFlagged(compressedEventId));
	}

	public static void initNames() {
		eventNames = 
			 new String []{
			/*00*/	"Game.BaseLoaded",
			};
	}

}
