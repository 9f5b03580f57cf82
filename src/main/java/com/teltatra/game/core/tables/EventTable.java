package com.teltatra.game.core.tables;

/**
 * The preloaded event data ids: the bonus ship's spriter (PirateShipAnimator).
 */
public class EventTable {

	public static int[] values = {2132575950};
}
