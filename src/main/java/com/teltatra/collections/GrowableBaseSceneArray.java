/*
 * Holds BaseScene references in a public array plus a count. create points the array at the static
 * empty array, so initEmptyArray must run first or new instances start with a null array.
 */
package com.teltatra.collections;

import com.teltatra.engine.BaseScene;

public class GrowableBaseSceneArray {
	public BaseScene[] elements = null;
	public int size = 0;
	public static BaseScene[] emptyArray;

	public static void initEmptyArray() { emptyArray = new BaseScene[0]; }

	public static GrowableBaseSceneArray create() {
		return new GrowableBaseSceneArray().resetToEmpty();
	}

	/**
	 * Swaps in the shared empty array but leaves size as it is.
	 */
	public final GrowableBaseSceneArray resetToEmpty() {
		this.elements = emptyArray;
		return this;
	}
}
