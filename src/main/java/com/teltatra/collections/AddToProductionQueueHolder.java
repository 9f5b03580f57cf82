/*
 * Keeps one shared static AddToProductionQueue array, which initSlots replaces with a zero-length
 * one.
 */
package com.teltatra.collections;

import com.teltatra.hugo.AddToProductionQueue;

public class AddToProductionQueueHolder {

	public static void initSlots() {

		slots = new AddToProductionQueue[0];
	}

	public static AddToProductionQueue[] slots;
}
