/*
 * Keeps one shared static BuyCardRequest array, which initSlots resets to empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.BuyCardRequest;

public class BuyCardRequestHolder {

	public static void initSlots() {

		slots = new BuyCardRequest[0];
	}

	public static BuyCardRequest[] slots;
}
