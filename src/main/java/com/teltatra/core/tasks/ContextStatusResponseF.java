package com.teltatra.core.tasks;

import com.teltatra.soap.LoginResponse;

/**
 * Abstract ListTask whose withContext binds an AliasHolder and a LoginResponse, then returns this
 * for chaining. After onResolved, it completes when isSuccess() is true and otherwise fails with
 * the inherited failure code and message.
 */
public abstract class ContextStatusResponseF extends ListTask
{
	public abstract boolean isSuccess();

	public final ContextStatusResponseF withContext(AliasHolder holder, LoginResponse response)
	{
		super.bind(holder, response);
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
		// isSuccess() is evaluated before failureCode and failureMessage are read, so it may set
		// them.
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
