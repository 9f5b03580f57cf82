/*
 * Keeps one shared static Holder array, which initSlots resets to empty.
 */
package com.teltatra.collections;

import com.teltatra.engine.tracking.Holder;

public class CacheHolder {

	public static void initSlots() {

		slots = new Holder[0];
	}

	public static Holder[] slots;
}
