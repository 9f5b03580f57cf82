package com.teltatra.core.tasks;

/**
 * Deferred TimeCellBase task whose deliver() runs directly or once its NameBase owner finishes.
 * attach() prepares the task and sets the owner and an initial ownerValue. Without an owner,
 * deliver() uses that initial value.
 */
public abstract class DeferredSync extends TimeCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// For a child that is not deferred-and-finished, its result is copied and there is no
		// delivery. Otherwise ownerValue becomes owner.name before deliver().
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

	public final DeferredSync attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
