/*
 * A task that runs by attaching itself to its target QueryBase, and setTarget calls prepare first.
 * onChildFinished takes the sender's cursor, then completes if the sender was deferred and
 * finished, or otherwise copies its result.
 */
package com.teltatra.core.tasks;

public abstract class ObjectRef extends QueryBase
	{


	public ObjectRef()
		{
		}

	public QueryBase target;


	public final ObjectRef setTarget(QueryBase value)
		{
		prepare();
		target = value;
		return this;
		}


	@Override
	public void onChildFinished(Task sender)
		{

      cursor = ((QueryBase) sender).cursor;
      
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
