package com.teltatra.core.tasks;

/**
 * Deferred PathCellBase task whose deliver() runs at once or after its NameBase owner finishes.
 * attach() prepares the task and stores the owner and an initial ownerValue. If owner is null,
 * deliver() reads that initial value unchanged.
 */
public abstract class DeferredWrite extends PathCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// If the child is not deferred-and-finished, its result is copied and delivery is skipped.
		// Otherwise ownerValue is refreshed from owner.name first.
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

	public final DeferredWrite attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
