package com.teltatra.core.tasks;

/**
 * Abstract NameBase task whose prepare2() runs NameBase.prepare and returns this. When execute
 * runs, it completes at once if isSuccess() holds and otherwise fails with failureCode and
 * failureMessage.
 */
public abstract class StringBaseResponse extends NameBase
{
	public final StringBaseResponse prepare2()
	{
		super.prepare();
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
		// isSuccess() runs first so a subclass can fill in the failure fields.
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
