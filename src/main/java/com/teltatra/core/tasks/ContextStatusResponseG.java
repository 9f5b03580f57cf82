package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessage;

/**
 * Abstract MixStep whose withContext binds a MixHolder and a BaseMessage and returns this. Unlike
 * the onResolved variants, the outcome is decided in onReady, where isSuccess() selects complete()
 * or fail() with the stored failure values.
 */
public abstract class ContextStatusResponseG extends MixStep
{
	public abstract boolean isSuccess();

	public final ContextStatusResponseG withContext(MixHolder holder, BaseMessage message)
	{
		super.bind(holder, message);
		return this;
	}
	
	@Override
	public void onChildFinished(Task child)
	{
		super.onChildFinished(child);
	}

	@Override
	public void onReady()
	{
		// isSuccess() runs first so any failure code and message it records are passed on.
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
