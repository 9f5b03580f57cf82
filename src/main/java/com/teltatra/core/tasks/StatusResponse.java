package com.teltatra.core.tasks;

/**
 * Abstract CountHolder task whose prepare() calls markCount and returns this. When execute runs,
 * it settles at once, completing if isSuccess() holds and otherwise failing with the inherited
 * failure code and message.
 */
public abstract class StatusResponse extends CountHolder
{
	public final StatusResponse prepare()
	{
		super.markCount();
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
		// isSuccess() runs before the failure fields are read.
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
