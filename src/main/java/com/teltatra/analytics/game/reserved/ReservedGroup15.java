/*
 * Declares a static codes array and an initSlot method whose body is empty.
 */
package com.teltatra.analytics.game.reserved;

public class ReservedGroup15 {
	public static int[] codes;

	public static void initSlot15() {
	}
}
