package com.teltatra.game.core.data;

/**
 * The preloaded trap data ids; like the other id tables in this tree, it holds none.
 */
public class TrapTable {

	public static int[] table;
}
