/*
 * Keeps one shared static CleanUpItems array, which initSlots resets to empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CleanUpItems;

public class CleanUpItemsHolder {

	public static void initSlots() {

		slots = new CleanUpItems[0];
	}

	public static CleanUpItems[] slots;
}
