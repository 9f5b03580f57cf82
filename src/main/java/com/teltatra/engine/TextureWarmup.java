/*
 * Holds one static method, prefetch, whose body does nothing when called.
 */
package com.teltatra.engine;

public class TextureWarmup
{
	public static void prefetch() {
	}
}
