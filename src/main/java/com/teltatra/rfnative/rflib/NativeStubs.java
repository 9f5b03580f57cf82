/*
 * Placeholders: each method ignores its arguments, lookups and reads return null, dispose does
 * nothing.
 */
package com.teltatra.rfnative.rflib;

public class NativeStubs
{
	public static Object lookupObject(String first, String second)
	{
		return null;
	}

	public static void dispose(Object o)
	{
	}

	public static Object readProperty(Object target, String key)
	{
		return null;
	}
}
