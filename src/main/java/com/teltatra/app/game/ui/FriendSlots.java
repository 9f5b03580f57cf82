package com.teltatra.app.game.ui;

public class FriendSlots {
	/**
	 * Image keys of the friend picture slots; starts as null, so any reader must handle the unset case.
	 */
	public static int[] imageKeys = null;
}
