package com.teltatra.spriter;

/**
 * The effect ids the base load registers with the effect library: the floating text a building
 * shows when it is finished (CompleteBuildCommand) and the one over a building whose gold is
 * collected (the resource's levelBonus), the flash of a rearmed trap (RearmTrapCommand), the
 * overlay of a boosted producer (UnitView.update) and those a building plays when it is hit and
 * destroyed (BombShot.onReset) and those of a trap
 * going off there, and those a damage report starts on a hit building (DamageReportFeedback),
 * placeholder effects.
 */
public class LayoutTable {
    
	public static int[] values;
    
	public static void prepare() {
		values = new int[] { 1698085752, 184549634, -1281962970, -1793530467, 1414714983, -599986918, -1063603983, -1090092012, 2124879617, -1685229427, 2061409817, -1011576926 };
	}
}
