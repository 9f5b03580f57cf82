package com.teltatra.game.core.data;

/**
 * The preloaded building data ids; like the other id tables in this tree, it holds none.
 */
public class BuildingTable {

	public static int[] table;
}
