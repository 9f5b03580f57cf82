/*
 * Abstract ValuesHolder task whose prepare() calls markValues and returns this. When execute runs,
 * it completes right away if isSuccess() holds and otherwise fails with failureCode and
 * failureMessage.
 */
package com.teltatra.core.tasks;

public abstract class IntArrayBaseResponse extends ValuesHolder
{
	public final IntArrayBaseResponse prepare()
	{
		super.markValues();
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
		// isSuccess() precedes reading the failure fields, so it may fill them in.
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
