package com.teltatra.game.core.data;

/**
 * The preloaded hero data ids; like the other id tables in this tree, it holds none.
 */
public class HeroTable {

	public static int[] table;
}
