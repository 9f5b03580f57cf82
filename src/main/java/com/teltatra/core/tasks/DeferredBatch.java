package com.teltatra.core.tasks;

/**
 * Deferred GeoCellBase task that calls the subclass's deliver() either at once or after a NameBase
 * owner finishes. attach() prepares the task and stores the owner and an initial ownerValue. When
 * there is no owner, deliver() sees the ownerValue given to attach().
 */
public abstract class DeferredBatch extends GeoCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// A child that is not deferred-and-finished has its result copied over, and deliver() is
		// skipped. Otherwise ownerValue is refreshed from owner.name, not from the child.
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

	public final DeferredBatch attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
