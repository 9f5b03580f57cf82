package com.teltatra.core.tasks;

/**
 * Deferred EnumCellBase task that calls deliver() directly or waits for a NameBase owner to
 * finish. attach() runs prepare() and sets owner and an initial ownerValue. Without an owner,
 * deliver() uses that initial value.
 */
public abstract class DeferredDelete extends EnumCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// A child that is not deferred-and-finished has its result copied and nothing is
		// delivered. On success, ownerValue is overwritten with owner.name first.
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

	public final DeferredDelete attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
