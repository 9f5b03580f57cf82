/*
 * Holds one static method, preload, whose body does nothing when called.
 */
package com.teltatra.engine;

public class SoundWarmup
{
	public static void preload() {
	}
}
