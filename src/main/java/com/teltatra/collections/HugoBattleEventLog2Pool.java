/*
 * Keeps a static HugoBattleEventLog2 array that is null until initPool gives it zero length.
 */
package com.teltatra.collections;

import com.teltatra.hugo.HugoBattleEventLog2;

public class HugoBattleEventLog2Pool
{
	public static HugoBattleEventLog2 pool[];

	public static void initPool()
	{
		pool = new HugoBattleEventLog2[0];
	}

	public HugoBattleEventLog2Pool()
	{
	}
}
