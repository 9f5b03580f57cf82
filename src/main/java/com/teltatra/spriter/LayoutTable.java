package com.teltatra.spriter;

/**
 * The effect ids the base load registers with the effect library: the floating text a building
 * shows when it is finished (CompleteBuildCommand), a placeholder effect.
 */
public class LayoutTable {
    
	public static int[] values;
    
	public static void prepare() {
		values = new int[] { 1698085752 };
	}
}
