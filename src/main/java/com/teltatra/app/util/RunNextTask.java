/*
 * Command created by DeferredTask.startNext. It is marked complete as soon as its owner is set and
 * carries a fixed tag in defaultValue. When run, it calls the owner's finish, which starts the
 * owner's head task, then drops the owner.
 */
package com.teltatra.app.util;

import com.teltatra.collections.StringStack;
import com.teltatra.tlv.commands.base.CommandBase;

public class RunNextTask
	extends CommandBase
{

	public DeferredTask owner;

	public static RunNextTask of(DeferredTask task)
	{
		return (new RunNextTask()).setOwner(task);
	}

	public final RunNextTask setOwner(DeferredTask task)
	{
		markComplete();
		owner = task;
		return this;
	}

	@Override
	public StringStack defaultValue()
	{
		return appendTag("RunNextTask_CommandCenterDispatcher", super.defaultValue());
	}

	@Override
	public Object run()
	{
		owner.finish();
		// Clears the owner reference and returns null in one step.
		return owner = null;
	}
}
