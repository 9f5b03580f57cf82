/*
 * Holds one static HugoBattleLog2 array; initPool sets it to zero length.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoBattleLog2;

public class HugoBattleLog2Pool
{
	public static HugoBattleLog2 pool[];

	public static void initPool()
	{
		pool = new HugoBattleLog2[0];
	}

	public HugoBattleLog2Pool()
	{
	}
}
