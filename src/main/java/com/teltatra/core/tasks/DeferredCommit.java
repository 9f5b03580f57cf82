package com.teltatra.core.tasks;

/**
 * Deferred VectorCellBase task that runs the subclass's deliver() either immediately or once its
 * NameBase owner finishes. attach() prepares the task and records the owner and a starting
 * ownerValue, which deliver() sees unchanged when there is no owner.
 */
public abstract class DeferredCommit extends VectorCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// When the child is not deferred-and-finished, its result is copied instead of delivering.
		// Otherwise owner.name replaces ownerValue before deliver().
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

	public final DeferredCommit attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
