package com.teltatra.core.tasks;

/**
 * Deferred RefCellBase task that runs deliver() at once or after its NameBase owner finishes.
 * attach() prepares the task and sets the owner and an initial ownerValue. If owner is null,
 * deliver() sees exactly the value given to attach().
 */
public abstract class DeferredInsert extends RefCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// For a child that is not deferred-and-finished, its result is copied and deliver() is
		// skipped. Otherwise ownerValue is refreshed from owner.name.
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

	public final DeferredInsert attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
