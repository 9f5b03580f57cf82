/*
 * Holds three biome names in a static array that stays null until initBiomes runs.
 */
package com.teltatra.a.j.h.spawning;

public class Biomes {
	public static String[] biomeNames;

	public static void initBiomes() {
		biomeNames = new String[] {
			"Forest",
			"Mountains",
			"Swamp"
		};
	}
}
