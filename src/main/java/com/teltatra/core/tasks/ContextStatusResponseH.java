package com.teltatra.core.tasks;

import com.teltatra.collections.PointerList;

/**
 * Abstract DeferredAction whose withContext hands a HandleBase and a PointerList to setup and
 * returns this. In onReady, it completes when isSuccess() holds and otherwise fails with the
 * inherited failure code and message.
 */
public abstract class ContextStatusResponseH extends DeferredAction
{
	public abstract boolean isSuccess();

	public final ContextStatusResponseH withContext(HandleBase handle, PointerList list)
	{
		super.setup(handle, list);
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
		// isSuccess() is called before the failure fields are read, letting it fill them in.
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
