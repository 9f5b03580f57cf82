/*
 * Shared static int table; initialize changes nothing, so table keeps whatever value it already
 * has.
 */
package com.teltatra.collections;

public class IntTable {
	public static int[] table;

	public static void initialize() {}
}
