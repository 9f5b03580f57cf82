package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessageList;

/**
 * Abstract ObjectPairTask whose withContext binds a StepBase and a BaseMessageList and returns
 * this. When onResolved fires, isSuccess() selects complete() or fail() with the stored failure
 * code and message, while execute simply delegates upward.
 */
public abstract class ContextStatusResponseE extends ObjectPairTask
{
	public abstract boolean isSuccess();

	public final ContextStatusResponseE withContext(StepBase step, BaseMessageList list)
	{
		super.bind(step, list);
		return this;
	}
	
	@Override
	public void onChildFinished(Task child)
	{
		super.onChildFinished(child);
	}

	@Override
	public void onResolved()
	{
		// isSuccess() runs first so failure details it fills in reach fail().
		if(isSuccess())
		{
			complete();
		}
		else fail(failureCode, failureMessage);
	}
	
	@Override
	public void execute()
	{
		super.execute();
	}

	@Override
	public void detachFromParent()
	{
		super.detachFromParent();
	}
}
