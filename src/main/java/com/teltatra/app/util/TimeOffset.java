/*
 * Clock that adds a stored offset to FrameTimer.elapsed. setOffset picks the offset so that
 * getTime equals the given time at that moment, and it then advances with elapsed. For example,
 * with elapsed at 100, setOffset(40) stores -60, so at elapsed 110 getTime returns 50.
 */
package com.teltatra.app.util;

import com.teltatra.collections.FrameTimer;

public class TimeOffset
{

	public double offset;
	public static TimeOffset instance;

	public static TimeOffset of(double time)
	{
		return (new TimeOffset()).withOffset(time);
	}

	public final void addOffset(double amount)
	{
		offset += amount;
	}

	public final double getTime()
	{
		return FrameTimer.elapsed + offset;
	}

	public final double getBase()
	{
		return FrameTimer.lastDelta;
	}

	public final void setOffset(double time)
	{
		offset = time - FrameTimer.elapsed;
	}

	public static void reset()
	{
	}

	public final TimeOffset withOffset(double time)
	{
		setOffset(time);
		return this;
	}

	public TimeOffset()
	{
	}
}
