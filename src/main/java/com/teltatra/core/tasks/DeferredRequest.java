package com.teltatra.core.tasks;

/**
 * Deferred MapCellBase task that invokes deliver() immediately or after its NameBase owner
 * finishes. attach() prepares the task and sets the owner and an initial ownerValue. Without an
 * owner, deliver() sees that initial value.
 */
public abstract class DeferredRequest extends MapCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// For a child that is not deferred-and-finished, its result is copied and delivery is
		// skipped. Otherwise ownerValue is refreshed from owner.name before deliver().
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

	public final DeferredRequest attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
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

}
