package com.teltatra.core.tasks;

/**
 * Deferred SetCellBase task that calls deliver() directly or after its NameBase owner finishes.
 * attach() prepares the task and records the owner and an initial ownerValue. A null owner means
 * deliver() sees that initial value.
 */
public abstract class DeferredQuery extends SetCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// If the child is not deferred-and-finished, its result is copied and deliver() does not
		// run. Otherwise ownerValue is reset to owner.name first.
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

	public final DeferredQuery attach(NameBase owner, String ownerValue)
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
