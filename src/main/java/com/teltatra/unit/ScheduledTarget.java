/*
 * Stamp subtype pairing a resource reference with a slot; setup calls assignNext on the base
 * before storing both and returns itself.
 */
package com.teltatra.unit;

import com.teltatra.events.Stamp;

public class ScheduledTarget extends Stamp
{
	public static ScheduledTarget create(ResourceRef target, int slot)
	{
		return new ScheduledTarget().setup(target, slot);
	}
	public final ScheduledTarget setup(ResourceRef target, int slot)
	{
		super.assignNext();
		this.target = target;
		this.slot = slot;
		
		return this;
	}
	
	public ResourceRef target;
	public int slot;
}
