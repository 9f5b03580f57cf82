/*
 * Keeps one shared static BattleCheatersDebugLog array, which initSlots replaces with a
 * zero-length array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.BattleCheatersDebugLog;

public class BattleCheatersDebugLogHolder {

	public static void initSlots() {

		slots = new BattleCheatersDebugLog[0];
	}

	public static BattleCheatersDebugLog[] slots;
}
