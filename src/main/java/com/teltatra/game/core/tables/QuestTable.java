package com.teltatra.game.core.tables;

/**
 * The preloaded quest data ids; like the other id tables in this tree, it holds none.
 */
public class QuestTable {

	public static int[] values;
}
