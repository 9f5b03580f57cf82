/*
 * Holds one static HugoAllianceDonations2 array, which stays null until initPool sets it empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoAllianceDonations2;

public class HugoAllianceDonations2Pool
{
	public static HugoAllianceDonations2 pool[];

	public static void initPool()
	{
		pool = new HugoAllianceDonations2[0];
	}

	public HugoAllianceDonations2Pool()
	{
	}
}
