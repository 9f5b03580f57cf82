package com.teltatra.game.core.data;

/**
 * The preloaded building data ids: the spriters of the definitions' buildings and of their views,
 * cached before the base is restored.
 */
public class BuildingTable {

	public static int[] table = {184549377, -219757274};
}
