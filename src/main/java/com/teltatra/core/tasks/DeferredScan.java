package com.teltatra.core.tasks;

/**
 * Deferred StructCellBase task whose deliver() runs immediately or after its NameBase owner
 * finishes. attach() prepares the task and records the owner and an initial ownerValue. A null
 * owner leaves deliver() with that initial value.
 */
public abstract class DeferredScan extends StructCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// If the child is not deferred-and-finished, its result is copied and nothing is
		// delivered. Otherwise owner.name overwrites ownerValue first.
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

	public final DeferredScan attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
