/*
 * A static GetRankRequest array, null until initPool makes it zero-length.
 */
package com.teltatra.collections;

import com.teltatra.hugo.GetRankRequest;

public class GetRankRequestPool
{
	public static GetRankRequest pool[];

	public static void initPool()
	{
		pool = new GetRankRequest[0];
	}

	public GetRankRequestPool()
	{
	}
}
