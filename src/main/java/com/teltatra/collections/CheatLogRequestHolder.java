/*
 * Keeps one shared static CheatLogRequest array, which initSlots resets to empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.CheatLogRequest;

public class CheatLogRequestHolder {

	public static void initSlots() {

		slots = new CheatLogRequest[0];
	}

	public static CheatLogRequest[] slots;
}
