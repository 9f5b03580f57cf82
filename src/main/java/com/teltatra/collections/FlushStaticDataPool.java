/*
 * Holds one static FlushStaticData array; initPool sets it to a zero-length array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.FlushStaticData;

public class FlushStaticDataPool
{
	public static FlushStaticData pool[];

	public static void initPool()
	{
		pool = new FlushStaticData[0];
	}

	public FlushStaticDataPool()
	{
	}
}
