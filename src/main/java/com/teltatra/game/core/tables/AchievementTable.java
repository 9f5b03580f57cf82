package com.teltatra.game.core.tables;

/**
 * The preloaded achievement data ids; like the other id tables in this tree, it holds none.
 */
public class AchievementTable {

	public static int[] values;
}
