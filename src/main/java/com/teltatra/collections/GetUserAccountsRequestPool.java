/*
 * Keeps one static GetUserAccountsRequest array; it is null until initPool sets it empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.GetUserAccountsRequest;

public class GetUserAccountsRequestPool
{
	public static GetUserAccountsRequest pool[];

	public static void initPool()
	{
		pool = new GetUserAccountsRequest[0];
	}

	public GetUserAccountsRequestPool()
	{
	}
}
