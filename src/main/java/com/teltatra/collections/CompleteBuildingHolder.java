/*
 * Keeps one shared static CompleteBuilding array, which initSlots resets to a zero-length array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CompleteBuilding;

public class CompleteBuildingHolder {

	public static void initSlots() {

		slots = new CompleteBuilding[0];
	}

	public static CompleteBuilding[] slots;
}
