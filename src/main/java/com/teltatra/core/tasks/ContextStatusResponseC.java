package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessage;

/**
 * Abstract MixedTask whose withContext binds a MixHolder and a BaseMessage, then returns this for
 * chaining. When onResolved runs, isSuccess() decides between complete() and fail() with the
 * inherited failure code and message.
 */
public abstract class ContextStatusResponseC extends MixedTask
{
	public abstract boolean isSuccess();

	public final ContextStatusResponseC withContext(MixHolder holder, BaseMessage message)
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
	public void onResolved()
	{
		// isSuccess() runs before the failure fields are read, so a subclass can set them inside
		// it.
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
