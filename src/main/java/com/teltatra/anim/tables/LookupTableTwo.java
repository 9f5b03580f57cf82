package com.teltatra.anim.tables;

public class LookupTableTwo
{
	/**
	 * Static, so every user shares one array; the loading screen activates it, and the project
	 * ships none of its ids.
	 */
	public static int[] values;
	
	public static void initTwo()
	{
		values = new int[0];
	}
}
