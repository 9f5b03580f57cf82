/*
 * Keeps one shared static BuyBackBonus array, which initSlots resets to empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.BuyBackBonus;

public class BuyBackBonusHolder {

	public static void initSlots() {

		slots = new BuyBackBonus[0];
	}

	public static BuyBackBonus[] slots;
}
