/*
 * Global tuning values; reset sets enabled to false, speed to 15 and threshold to 5.
 */
package com.teltatra.app.util;

public class TuningConstants
{

	public static boolean enabled;
	public static float speed;
	public static float threshold;

	public static void reset()
	{
		enabled = false;
		speed = 15F;
		threshold = 5F;
	}
}
