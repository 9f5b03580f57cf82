/*
 * Keeps one shared static ClaimBonusRequest array, which initSlots resets to a zero-length array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.ClaimBonusRequest;

public class ClaimBonusRequestHolder {

	public static void initSlots() {

		slots = new ClaimBonusRequest[0];
	}

	public static ClaimBonusRequest[] slots;
}
