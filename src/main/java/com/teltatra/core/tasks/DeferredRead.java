package com.teltatra.core.tasks;

/**
 * Deferred QueryBase task whose deliver() runs at once or once a NameBase owner finishes. attach()
 * calls prepare() and stores the owner plus a starting ownerValue. With no owner, deliver() uses
 * that starting value.
 */
public abstract class DeferredRead extends QueryBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// A child that is not deferred-and-finished has its result copied through reject(), with
		// no delivery. Otherwise owner.name replaces ownerValue, then deliver() runs.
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

	public final DeferredRead attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
