/*
 * Keeps one shared static BattleUsage array, which initSlots resets to empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.BattleUsage;

public class BattleUsageHolder {

	public static void initSlots() {

		slots = new BattleUsage[0];
	}

	public static BattleUsage[] slots;
}
