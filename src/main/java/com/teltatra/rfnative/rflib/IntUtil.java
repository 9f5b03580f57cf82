package com.teltatra.rfnative.rflib;

/**
 * int helpers; the bodies are MathUtil's.
 */
public class IntUtil
{
	/**
	 * Math.abs(Integer.MIN_VALUE) stays negative.
	 */
	public static int absInt(int v)
	{
		return MathUtil.absInt(v);
	}
}
