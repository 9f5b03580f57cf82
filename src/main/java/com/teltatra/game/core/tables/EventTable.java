package com.teltatra.game.core.tables;

/**
 * The preloaded event data ids; like the other id tables in this tree, it holds none.
 */
public class EventTable {

	public static int[] values;
}
