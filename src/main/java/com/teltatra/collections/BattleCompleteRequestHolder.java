/*
 * Keeps one shared static BattleCompleteRequest array, which initSlots replaces with a zero-length
 * array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.BattleCompleteRequest;

public class BattleCompleteRequestHolder {

	public static void initSlots() {

		slots = new BattleCompleteRequest[0];
	}

	public static BattleCompleteRequest[] slots;
}
