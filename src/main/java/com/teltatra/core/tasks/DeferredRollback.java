package com.teltatra.core.tasks;

/**
 * Deferred MatrixCellBase task that calls deliver() directly or waits until a NameBase owner
 * finishes. attach() runs prepare(), then stores the owner and a starting ownerValue. If owner is
 * null, deliver() reads that starting value unchanged.
 */
public abstract class DeferredRollback extends MatrixCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// A child that is not deferred-and-finished has its result copied via copyResultFrom, and
		// deliver() does not run. On success, ownerValue takes owner.name.
		if(!child.isDeferredAndFinished())
		{
			reject(child);
		}
		else
		{
			ownerValue = owner.name;
			deliver();
		}
	}

	@Override
	public void execute()
	{
		// With an owner, its result arrives through onChildFinished before delivering
		if(owner != null)
		{
			owner.attachTo(this);
		}
		else deliver();
	}

	public void reject(Task child)
	{
		copyResultFrom(child);
	}

	public final DeferredRollback attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
