/*
 * TaskQueue variant whose startNext does not start the head task at once. It queues a RunNextTask
 * on the BuildingQueue singleton, and that task calls finish later to run the head.
 */
package com.teltatra.app.util;

import com.teltatra.a.j.c.buildqueue.BuildingQueue;

public class DeferredTask
	extends TaskQueue
{

	public static DeferredTask createDeferred()
	{
		return (new DeferredTask()).initDeferred();
	}

	@Override
	public void startNext()
	{
		BuildingQueue.getInstance().enqueue(RunNextTask.of(this));
	}

	public final void finish()
	{
		runTasks();
	}

	public final DeferredTask initDeferred()
	{
		init();
		return this;
	}
}
