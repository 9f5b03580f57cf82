/*
 * Runs tasks one at a time in insertion order, acting as the listener that each head task reports
 * to. The first task enqueued into an empty queue starts at once. Each later task waits until
 * handle removes the finished head and calls startNext. After a task that is not
 * deferred-and-finished, the condition filter decides whether the queue goes on or drops all
 * remaining tasks, so a condition must be set before such a task completes.
 */
package com.teltatra.app.util;

import com.teltatra.collections.Logger;
import com.teltatra.collections.TaskList;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.Task;
import com.teltatra.core.tasks.MessageHandler;

public class TaskQueue
	implements MessageHandler
{

	public TaskList tasks;
	public TaskFilter condition;
	/**
	 * Counters updated by enqueue, runHead and handle; the shown code never reads them.
	 */
	public int enqueueCount = 0;
	public int runCount = 0;
	public int removeCount = 0;

	public final int getSize()
	{
		return tasks.getSize();
	}

	public final void clearAll()
	{
		// Each task is interrupted before the list is emptied; clearTasks only drops them.
		for(int i = 0; i < tasks.getSize(); i++)
			tasks.get(i).interrupt();

		tasks.clear();
	}

	public final void clearTasks()
	{
		tasks.clear();
	}

	public static TaskQueue create()
	{
		return (new TaskQueue()).init();
	}

	public final TaskQueue init()
	{
		tasks = TaskList.create();
		return this;
	}

	public final void runTasks()
	{
		runHead(tasks);
	}

	public void startNext()
	{
		runHead(tasks);
	}

	/**
	 * Only the filter is stored; the name argument is ignored.
	 */
	public final void setCondition(TaskFilter filter, String name)
	{
		condition = filter;
	}

	public final void runHead(TaskList list)
	{
		// Works on the queue's own tasks, not on the list argument.
		if(tasks.getSize() > 0)
		{
			Task head = tasks.get(0);
			runCount++;
			// A head that is already running is not restarted, though runCount still goes up.
			if(!head.isRunning())
				head.wrapWithListener(this, null).start();
		}
	}

	@Override
	public void handle(CallbackTask message)
	{
		removeCount++;
		// Assumes the task that finished is the one at index 0.
		if(tasks.getSize() > 0)
			tasks.removeAt(0);
		else
			Logger.logWarn("Tried to remove task from queue but queue was empty. Something else emptied the queue?", null);
		if(message.isDeferredAndFinished())
			startNext();
		else
		if(condition.accept(message, ""))
			startNext();
		else
			clearTasks();
	}

	public final void enqueue(Task task)
	{
		enqueueCount++;
		tasks.add(task);
		// Only a task entering an empty queue starts here; later tasks are started from handle.
		if(tasks.getSize() == 1)
			startNext();
	}
}
