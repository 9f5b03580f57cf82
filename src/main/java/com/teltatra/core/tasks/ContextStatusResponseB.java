package com.teltatra.core.tasks;

import com.teltatra.core.collections.Cursor;

public abstract class ContextStatusResponseB extends ValueTask
{
	public abstract boolean isSuccess();

	public final ContextStatusResponseB withContext(SourceHolder holder, Cursor cursor)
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
	public void execute9()
	{
		// isSuccess runs first so that, on failure, failureCode and failureMessage are set before
		// fail reads them.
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
