package com.teltatra.game.core.data;

/**
 * The preloaded unit data ids; like the other id tables in this tree, it holds none.
 */
public class UnitTable {

	public static int[] table;
}
