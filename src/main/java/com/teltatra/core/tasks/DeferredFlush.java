package com.teltatra.core.tasks;

/**
 * Deferred FilterBase task that invokes deliver() directly or after a NameBase owner finishes.
 * attach() calls prepare() and stores the owner and an initial ownerValue. With a null owner,
 * deliver() reads that initial value.
 */
public abstract class DeferredFlush extends FilterBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// A child that is not deferred-and-finished passes its result on through copyResultFrom,
		// and delivery is skipped. Otherwise ownerValue takes owner.name before deliver().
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

	public final DeferredFlush attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
