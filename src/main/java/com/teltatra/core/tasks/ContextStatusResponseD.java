package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessage;

/**
 * Abstract MixedPairTask whose withContext forwards a MixHolder, a CountHolder, a BaseMessage and
 * an int to bindPair, then returns this. On onResolved, it completes when isSuccess() holds and
 * otherwise fails with failureCode and failureMessage.
 */
public abstract class ContextStatusResponseD extends MixedPairTask
{
	public abstract boolean isSuccess();

	public final ContextStatusResponseD withContext(MixHolder holder, CountHolder countHolder, BaseMessage message, int value)
	{
		super.bindPair(holder, countHolder, message, value);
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
		// isSuccess() comes first, so any failure fields it sets are the ones fail() receives.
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
