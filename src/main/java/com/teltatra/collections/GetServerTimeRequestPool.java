/*
 * Holds a static GetServerTimeRequest array that initPool sets to a zero-length array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.GetServerTimeRequest;

public class GetServerTimeRequestPool
{
	public static GetServerTimeRequest pool[];

	public static void initPool()
	{
		pool = new GetServerTimeRequest[0];
	}

	public GetServerTimeRequestPool()
	{
	}
}
