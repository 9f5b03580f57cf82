package com.teltatra.core.tasks;

import com.teltatra.cache2.Size;

/**
 * Abstract ObjectTask whose withContext binds a SpanHolder and a Size through the parent's bind
 * and returns this for chaining. Once onResolved fires, it completes when isSuccess() holds and
 * otherwise fails with the stored failure code and message.
 */
public abstract class ContextStatusResponseA extends ObjectTask
{
	public abstract boolean isSuccess();

	public final ContextStatusResponseA withContext(SpanHolder holder, Size size)
	{
		super.bind(holder, size);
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
		// isSuccess() runs before failureCode and failureMessage are read, so any values it stores
		// are in place.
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
