/*
 * Abstract BaseResult that settles itself as soon as execute runs, with no waiting on children. It
 * completes when the subclass's isSuccess() is true and otherwise fails with the inherited
 * failureCode and failureMessage.
 */
package com.teltatra.core.tasks;

public abstract class BooleanBaseResponse extends BaseResult
{
	public final BooleanBaseResponse prepare3()
	{
		super.prepare();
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
		// isSuccess() must run before the failure fields are read, because subclasses may fill
		// them in during this call.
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
