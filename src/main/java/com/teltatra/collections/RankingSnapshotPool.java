/*
 * Keeps one static RankingSnapshot array; it is null until initPool runs.
 */
package com.teltatra.collections;

import com.teltatra.hugo.RankingSnapshot;

public class RankingSnapshotPool
{
	public static RankingSnapshot pool[];

	public static void initPool()
	{
		pool = new RankingSnapshot[0];
	}

	public RankingSnapshotPool()
	{
	}
}
