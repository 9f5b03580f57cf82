/*
 * A task that runs by attaching itself to its target FilterBase, and setTarget calls prepare
 * first. onChildFinished takes the sender's cursor, then completes if the sender was deferred and
 * finished, or otherwise copies its result.
 */
package com.teltatra.core.tasks;

public abstract class IntRef extends FilterBase
	{


	public IntRef()
		{
		}

	public FilterBase target;


	public final IntRef setTarget(FilterBase value)
		{
		prepare();
		target = value;
		return this;
		}


	@Override
	public void onChildFinished(Task sender)
		{

      cursor = ((FilterBase) sender).cursor;
      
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
