/*
 * Keeps a static InitialCampLayout array, null until initPool makes it empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.InitialCampLayout;

public class InitialCampLayoutPool
{
	public static InitialCampLayout pool[];

	public static void initPool()
	{
		pool = new InitialCampLayout[0];
	}

	public InitialCampLayoutPool()
	{
	}
}
