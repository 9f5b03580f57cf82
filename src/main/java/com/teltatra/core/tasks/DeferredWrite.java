package com.teltatra.core.tasks;

public abstract class DeferredWrite extends PathCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// Only a deferred, finished child reaches deliver. Every other child goes to reject.
		if(!child.isDeferredAndFinished())
		{
			reject(child);
		}
		else
		{
			// Replaces the attach-time ownerValue with the owner's label3, and assumes owner is
			// set.
			ownerValue = owner.label3;
			deliver();
		}
	}

	@Override
	public void execute()
	{
		// With an owner, its result arrives through onChildFinished before delivering
		if(owner != null)
		{
			owner.runAsChildOf(this);
		}
		else deliver();
	}

	public void reject(Task child)
	{
		failWith(child);
	}

	public final DeferredWrite attach(NameBase owner, String ownerValue)
	{
		// Base path-cell preparation comes first. Returns this for chaining.
		super.preparePathCell();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
