package com.teltatra.anim.tables;

public class LookupTableOne
{
	/**
	 * Static, so every user shares one array; the loading screen activates it, and the project
	 * ships none of its ids.
	 */
	public static int[] values;
	
	public static void initOne()
	{
		values = new int[0];
	}
}
