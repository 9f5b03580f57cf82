/*
 * Declares a shared static int array named table and a static reset() whose body is empty.
 */
package com.teltatra.engine.game.ui.damage;

public class PlaceholderB
{
	public static int[] table;

	public static void reset()
	{
	}
}
