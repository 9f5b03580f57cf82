package com.teltatra.anim.tables;

public class ScullaLoadingSpriteTable
{
	/**
	 * Static, so every user shares one array; the loading screen activates it for a base of faction
	 * 1, and the project ships none of its ids.
	 */
	public static int[] values;
	
	public static void initTable()
	{
		values = new int[0];
	}
}
