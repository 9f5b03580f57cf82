package com.teltatra.game.core.tables;

/**
 * The preloaded reward data ids; like the other id tables in this tree, it holds none.
 */
public class RewardTable {

	public static int[] values;
}
