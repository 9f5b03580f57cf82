/*
 * tick stores the seconds between its two latest calls for getElapsedSeconds; the first tick
 * measures from class load.
 */
package com.teltatra.rfnative.rflib;

public class FrameTimer
{
	private static double elapsedSeconds;
	private static long lastTickMillis = System.currentTimeMillis();

	public static int getNowMillisInt()
	{
		// Keeps only the low 32 bits of the clock, so the value wraps and can go negative.
		return (int) (System.currentTimeMillis() & 0xFFFFFFFF);
	}

	public static long getNowMillis()
	{
		return System.currentTimeMillis();
	}

	public static double getElapsedSeconds()
	{
		return elapsedSeconds;
	}

	public static void tick()
	{
		long now = System.currentTimeMillis();
		double dt = (now - lastTickMillis) * 0.001;
		elapsedSeconds = dt;
		lastTickMillis = now;
	}
}
