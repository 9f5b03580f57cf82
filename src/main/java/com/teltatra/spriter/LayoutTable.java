package com.teltatra.spriter;

/**
 * The effect ids the base load registers with the effect library; the project ships none.
 */
public class LayoutTable {
    
	public static int[] values;
    
	public static void prepare() {
		values = new int[0];
	}
}
