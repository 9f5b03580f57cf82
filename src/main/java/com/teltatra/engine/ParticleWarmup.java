/*
 * Holds one static method, prime, whose body does nothing when called.
 */
package com.teltatra.engine;

public class ParticleWarmup
{
	public static void prime() {
	}
}
