/*
 * A task that runs by attaching itself to its target ArrayHolderBase, and setTarget calls prepare
 * first. onChildFinished takes the sender's stamps, then completes if the sender was deferred and
 * finished, or otherwise copies its result.
 */
package com.teltatra.core.tasks;

public abstract class FloatRef extends ArrayHolderBase
	{


	public FloatRef()
		{
		}

	public ArrayHolderBase target;


	public final FloatRef setTarget(ArrayHolderBase value)
		{
		prepare();
		target = value;
		return this;
		}


	@Override
	public void onChildFinished(Task sender)
		{

      stamps = ((ArrayHolderBase) sender).stamps;
      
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
