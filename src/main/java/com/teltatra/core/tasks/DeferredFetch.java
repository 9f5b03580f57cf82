package com.teltatra.core.tasks;

/**
 * Deferred RecordCellBase task whose deliver() runs immediately or after its NameBase owner
 * finishes. attach() prepares the task and records the owner plus a starting ownerValue. That
 * starting value is what deliver() sees when owner is null.
 */
public abstract class DeferredFetch extends RecordCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// If the child is not deferred-and-finished, its result is copied and deliver() does not
		// run. Otherwise owner.name becomes ownerValue before delivering.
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

	public final DeferredFetch attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
