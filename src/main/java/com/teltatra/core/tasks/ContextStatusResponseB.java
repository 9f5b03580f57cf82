package com.teltatra.core.tasks;

import com.teltatra.collections.EngineConfig;

/**
 * Abstract ValueTask whose withContext binds a SourceHolder and an EngineConfig through the
 * parent's bind and returns this. After onResolved, it completes or fails depending on
 * isSuccess(), while execute just defers to the parent.
 */
public abstract class ContextStatusResponseB extends ValueTask
{
	public abstract boolean isSuccess();

	public final ContextStatusResponseB withContext(SourceHolder holder, EngineConfig cursor)
	{
		super.bind(holder, cursor);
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
		// isSuccess() is checked first, so failure details it records reach fail().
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
