package com.teltatra.collections;

import com.teltatra.hugo.GetRankRequest;

public class ItemAzPool
{
	public static GetRankRequest pool[];

	/**
	 * Until this runs pool is null; afterwards it is a zero-length array.
	 */
	public static void initPool()
	{
		pool = new GetRankRequest[0];
	}

	public ItemAzPool()
	{
	}
}
