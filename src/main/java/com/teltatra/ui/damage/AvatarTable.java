package com.teltatra.ui.damage;

public class AvatarTable {
	/**
	 * Image keys of the avatar slots; starts as null, so any reader must handle the unset case.
	 */
	public static int[] avatarIds = null;
}
