package com.teltatra.core.tasks;

/**
 * Deferred TupleCellBase task whose deliver() runs immediately or after a NameBase owner finishes.
 * attach() runs prepare(), then stores the owner and a starting ownerValue. Without an owner,
 * deliver() uses that starting value unchanged.
 */
public abstract class DeferredLookup extends TupleCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// A child that is not deferred-and-finished has its result copied, with no delivery. On
		// success, owner.name overwrites ownerValue before deliver().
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

	public final DeferredLookup attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
