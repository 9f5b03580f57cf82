/*
 * Holds one static method, warmUp, whose body does nothing when called.
 */
package com.teltatra.engine;

public class ShaderWarmup
{
	public static void warmUp() {
	}
}
