/*
 * Keeps one shared static CancelBattleRequest array, which initSlots resets to a zero-length one.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CancelBattleRequest;

public class CancelBattleRequestHolder {

	public static void initSlots() {

		slots = new CancelBattleRequest[0];
	}

	public static CancelBattleRequest[] slots;
}
