package com.teltatra.game.core.data;

/**
 * The preloaded unit data ids: the projectile spriters every camp and battle frame plays (ShotTypes).
 */
public class UnitTable {

	public static int[] table = {-1286120212, -1164526484, -1905384682, -745847657, 1004564625, -1150380653};
}
