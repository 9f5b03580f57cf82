/*
 * Keeps one shared static ErrorLog array, which initSlots resets to empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.ErrorLog;

public class ErrorLogHolder {

	public static void initSlots() {

		slots = new ErrorLog[0];
	}

	public static ErrorLog[] slots;
}
