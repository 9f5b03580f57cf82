/*
 * Declares a static codes array and an initSlot method whose body is empty.
 */
package com.teltatra.analytics.game.reserved;

public class ReservedGroup7 {
	public static int[] codes;

	public static void initSlot7() {
	}
}
