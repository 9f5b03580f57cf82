/*
 * Holds a shared static int array; prepare has an empty body.
 */
package com.teltatra.spriter;

public class AssetTable {
	
	public static int[] values;
	
    public static void prepare() {}
}
