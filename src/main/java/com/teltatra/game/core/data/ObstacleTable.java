package com.teltatra.game.core.data;

/**
 * The preloaded obstacle data ids; like the other id tables in this tree, it holds none.
 */
public class ObstacleTable {

	public static int[] table;
}
