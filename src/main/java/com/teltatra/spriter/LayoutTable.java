package com.teltatra.spriter;

/**
 * The effect ids the base load registers with the effect library: those a building plays when it is
 * hit and destroyed (BombShot.onReset), placeholders.
 */
public class LayoutTable {
    
	public static int[] values;
    
	public static void prepare() {
		values = new int[] {1414714983, -599986918, -1090092012};
	}
}
