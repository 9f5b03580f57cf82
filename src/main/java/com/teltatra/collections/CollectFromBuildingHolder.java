/*
 * Keeps one shared static CollectFromBuilding array, which initSlots resets to a zero-length
 * array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CollectFromBuilding;

public class CollectFromBuildingHolder {

	public static void initSlots() {

		slots = new CollectFromBuilding[0];
	}

	public static CollectFromBuilding[] slots;
}
