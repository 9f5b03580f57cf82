/*
 * Wraps standard math for callers and adds variants that measure angles in turns, where one turn
 * is 2π radians. Float and double forms exist side by side, and several overloads only delegate to
 * the named int, float or double versions. The floor, ceil and round methods convert to int by
 * Java's cast rules: NaN becomes 0 and values beyond the int range saturate.
 */
package com.teltatra.rfnative.rflib;

import android.util.FloatMath;

public class MathUtil
{
	public static float min(float a, float b)
	{
		return Math.min(a, b);
	}

	public static float max(float a, float b)
	{
		return Math.max(a, b);
	}

	public static float pow(float base, float exp)
	{
		return (float)Math.pow(base, exp);
	}

	/**
	 * Result is in turns, within [-0.5, 0.5]; atan2Turns(1, 0) gives 0.25.
	 */
	public static float atan2Turns(float y, float x)
	{
		return (float) (Math.atan2(y, x) / (float) (Math.PI * 2.0));
	}

	public static double sqrt(double v)
	{
		return Math.sqrt(v);
	}

	/**
	 * Takes turns: cosTurns(0.25) is about 0 and cosTurns(0.5) is -1.
	 */
	public static double cosTurns(double t)
	{
		return Math.cos(t * (Math.PI * 2.0));
	}

	public static double sinTurns(double t)
	{
		return Math.sin(t * (Math.PI * 2.0));
	}

	/**
	 * Result is in [0, 0.5] turns; acosTurns(-1) gives 0.5.
	 */
	public static double acosTurns(double x)
	{
		return Math.acos(x) / (Math.PI * 2.0);
	}

	public static int floor(double x)
	{
		return (int) Math.floor(x);
	}

	public static int ceil(double x)
	{
		return (int) Math.ceil(x);
	}

	/**
	 * Rounds halves away from zero: 2.5 gives 3, -2.5 gives ceil(-3.0) = -3, and -2.4 gives -2.
	 */
	public static int round(double x)
	{
		return x < 0 ? ((int) Math.ceil(x - 0.5)) : (int) Math.floor(x + 0.5);
	}

	public static float sqrtFloat(float v)
	{
		return FloatMath.sqrt(v);
	}

	/**
	 * Float versions of cosTurns and sinTurns, computed through Android's FloatMath.
	 */
	public static float cosTurnsFloat(float t)
	{
		return FloatMath.cos(t * (float)(Math.PI * 2.0));
	}

	public static float sinTurnsFloat(float t)
	{
		return FloatMath.sin(t * (float)(Math.PI * 2.0));
	}

	public static float absFloat(float v)
	{
		return Math.abs(v);
	}

	public static int floorFloat(float x)
	{
		return (int) Math.floor(x);
	}

	public static int ceilFloat(float x)
	{
		return (int) Math.ceil(x);
	}

	/**
	 * Result is in (-0.25, 0.25) turns.
	 */
	public static float atanTurnsFloat(float x)
	{
		return (float) (Math.atan(x) / (float) (Math.PI * 2.0));
	}

	public static int minInt(int a, int b)
	{
		return Math.min(a, b);
	}

	public static int maxInt(int a, int b)
	{
		return Math.max(a, b);
	}

	/**
	 * The int is widened to float before comparing.
	 */
	public static float maxIntFloat(int a, float b)
	{
		return Math.max(a, b);
	}

	public static double minDouble(double a, double b)
	{
		return Math.min(a, b);
	}

	public static double maxDouble(double a, double b)
	{
		return Math.max(a, b);
	}

	/**
	 * The min check runs first, so if min exceeds max a low x gets min; NaN fails both tests and
	 * is returned unchanged.
	 */
	public static float clamp(float x, float min, float max)
	{
		if (x < min) {
			return min;
		}

		if (x > max) {
			return max;
		}

		return x;
	}

	/**
	 * Math.abs of Integer.MIN_VALUE stays negative.
	 */
	public static int absInt(int v)
	{
		return Math.abs(v);
	}

	public static int abs(int v)
	{
		return absInt(v);
	}

	public static float abs(float v)
	{
		return absFloat(v);
	}

	public static int min(int a, int b)
	{
		return minInt(a, b);
	}

	public static double max(double a, double b)
	{
		return maxDouble(a, b);
	}

	/** Angles in radians. */
	public static double sin(double a)
	{
		return Math.sin(a);
	}

	public static double cos(double a)
	{
		return Math.cos(a);
	}

	public static float sin(float a)
	{
		return (float) Math.sin(a);
	}

	public static float cos(float a)
	{
		return (float) Math.cos(a);
	}

	/** The angle of (x, y) in radians, in [-π, π]. */
	public static float atan2(float y, float x)
	{
		return (float) Math.atan2(y, x);
	}

	/** Result in radians, in [0, π]; x outside [-1, 1] gives NaN. */
	public static double acos(double x)
	{
		return Math.acos(x);
	}

	/** Truncates toward zero. */
	public static int toInt(float x)
	{
		return (int) x;
	}
}
