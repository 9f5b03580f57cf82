package com.teltatra.game.client.items;

/**
 * Creates the ruby store's resource top-up offers.
 */
public class TimerItems {

	public static TimerItem create(int resourceType) {
		return new TimerItem().init(resourceType);
	}
}
