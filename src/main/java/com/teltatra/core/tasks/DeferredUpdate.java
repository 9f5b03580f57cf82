package com.teltatra.core.tasks;

/**
 * Deferred ListCellBase task that invokes deliver() immediately or after a NameBase owner
 * finishes. attach() runs prepare() and records the owner plus a starting ownerValue. With a null
 * owner, deliver() sees that starting value.
 */
public abstract class DeferredUpdate extends ListCellBase
{
	public NameBase owner;

	public String ownerValue;

	public abstract void deliver();

	@Override
	public void onChildFinished(Task child)
	{
		// A child that is not deferred-and-finished has its result copied through reject(), and
		// deliver() does not run. On success, owner.name replaces ownerValue.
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

	public final DeferredUpdate attach(NameBase owner, String ownerValue)
	{
		super.prepare();
		this.owner = owner;
		this.ownerValue = ownerValue;
		return this;
	}

}
