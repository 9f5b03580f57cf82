/*
 * Keeps one shared static CompletelyResetBase array, which initSlots resets to a zero-length
 * array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CompletelyResetBase;

public class CompletelyResetBaseHolder {

	public static void initSlots() {

		slots = new CompletelyResetBase[0];
	}

	public static CompletelyResetBase[] slots;
}
