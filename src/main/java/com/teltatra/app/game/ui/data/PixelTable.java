/*
 * Holds one static int array that any code can read or replace.
 */
package com.teltatra.app.game.ui.data;

public class PixelTable {
	public static int[] table;

	public static void clearTable() {
	}
}
