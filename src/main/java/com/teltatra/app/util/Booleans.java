/*
 * Returns the given flag unchanged; the api string never affects the result.
 */
package com.teltatra.app.util;

public class Booleans
{
	
	public static boolean passThrough(boolean val, String api)
	{
		return val;
	}
	
	
}
