package com.teltatra.game.core.data;

/**
 * The preloaded decoration data ids; like the other id tables in this tree, it holds none.
 */
public class DecorationTable {

	public static int[] table;
}
