/*
 * Abstract task that settles as soon as execute runs. It completes when isSuccess() holds and
 * otherwise fails with the inherited failure code and message. prepare() calls reset() and returns
 * this.
 */
package com.teltatra.core.tasks;

public abstract class FlagBaseResponse extends Task
{
	public final FlagBaseResponse prepare()
	{
		reset();
		return this;
	}

	public abstract boolean isSuccess();
	
	@Override
	public void onChildFinished(Task child)
	{
		super.onChildFinished(child);
	}

	@Override
	public void execute()
	{
		// isSuccess() runs first, so failure fields it sets are the ones fail() receives.
		if(isSuccess())
		{
			complete();
		}
		else fail(failureCode, failureMessage);
	}

	@Override
	public void detachFromParent()
	{
		super.detachFromParent();
	}
}
