package com.teltatra.app.client.analytics;

import com.teltatra.analytics.game.events.StaticUnitEvents;

public class EventTracker {

	/**
	 * Same as StaticUnitEvents.track: the building commands report their StaticUnit events here.
	 */
	public static void track(int compressedEventId, int amount) {
		StaticUnitEvents.track(compressedEventId, amount);
	}
}
