/*
 * Keeps a static FillStorage array that stays null until initPool runs.
 */
package com.teltatra.collections;

import com.teltatra.hugo.FillStorage;

public class FillStoragePool
{
	public static FillStorage pool[];

	public static void initPool()
	{
		pool = new FillStorage[0];
	}

	public FillStoragePool()
	{
	}
}
