package com.teltatra.anim.tables;

public class LoadingSpriteTable
{
	/**
	 * Static, so every user shares one array; the loading screen activates it, and the project
	 * ships none of its ids.
	 */
	public static int[] values;
	
	public static void initTable()
	{
		values = new int[0];
	}
}
