/*
 * Holds one static AllianceInviteLite array, which stays null until initPool sets it empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.AllianceInviteLite;

public class AllianceInviteLitePool
{
	public static AllianceInviteLite pool[];

	public static void initPool()
	{
		pool = new AllianceInviteLite[0];
	}

	public AllianceInviteLitePool()
	{
	}
}
