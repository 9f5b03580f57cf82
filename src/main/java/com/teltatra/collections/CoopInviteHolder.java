/*
 * Keeps one shared static CoopInvite array, which initSlots resets to empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CoopInvite;

public class CoopInviteHolder {

	public static void initSlots() {

		slots = new CoopInvite[0];
	}

	public static CoopInvite[] slots;
}
