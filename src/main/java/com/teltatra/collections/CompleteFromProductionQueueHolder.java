/*
 * Keeps one shared static CompleteFromProductionQueue array, which initSlots replaces with a new
 * zero-length array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CompleteFromProductionQueue;

public class CompleteFromProductionQueueHolder {

	public static void initSlots() {

		slots = new CompleteFromProductionQueue[0];
	}

	public static CompleteFromProductionQueue[] slots;
}
