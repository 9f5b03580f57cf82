package com.teltatra.app.game.ui;

public class FriendSlots {
	/**
	 * Image keys of the friend picture slots; the tree ships no friend pictures, so it holds none.
	 */
	public static int[] imageKeys = new int[0];
}
