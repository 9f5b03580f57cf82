/*
 * A task that runs by attaching itself to a target Task, and setTarget calls reset first. A
 * finished child makes it complete if deferred, or otherwise copy that child's result.
 */
package com.teltatra.core.tasks;

public abstract class NodeRef extends Task
	{


	public NodeRef()
		{
		}

	public Task target;


	public final NodeRef setTarget(Task value)
		{
		reset();
		target = value;
		return this;
		}


	@Override
	public void onChildFinished(Task sender)
		{

			if (sender.isDeferredAndFinished())
				complete();
			else
			  copyResultFrom(sender);

		}

	@Override
	public void execute()
		{
		target.attachTo(this);
		}
	}
