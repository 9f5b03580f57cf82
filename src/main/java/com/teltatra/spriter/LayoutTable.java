package com.teltatra.spriter;

/**
 * The effect ids the base load registers with the effect library: the floating text a building
 * shows when it is finished (CompleteBuildCommand) and the one over a building whose gold is
 * collected (the resource's levelBonus), the flash of a rearmed trap (RearmTrapCommand) and the
 * overlay of a boosted producer (UnitView.update), placeholder effects.
 */
public class LayoutTable {
    
	public static int[] values;
    
	public static void prepare() {
		values = new int[] { 1698085752, 184549634, -1281962970, -1793530467 };
	}
}
