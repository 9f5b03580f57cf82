package com.teltatra.anim.tables;

public class LookupTableTwo
{
	/**
	 * Static, so every user shares one array; it starts as null.
	 */
	public static int[] values;
	
	public static void initTwo()
	{
	}
}
