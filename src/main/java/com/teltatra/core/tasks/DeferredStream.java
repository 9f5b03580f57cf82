package com.teltatra.core.tasks;

/**
 * Deferred IntervalCellBase task that calls deliver() at once or after a NameBase owner finishes.
 * attach() calls prepare() and stores the owner and a starting ownerValue. With no owner,
 * deliver() sees exactly the value passed to attach().
 */
public abstract class DeferredStream extends IntervalCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// A child that is not deferred-and-finished has its result copied over, and deliver() is
		// skipped. Otherwise ownerValue is refreshed from owner.name, not from the child itself.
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

	public final DeferredStream attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
