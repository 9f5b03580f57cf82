/*
 * Forwards a finished CallbackTask to every listener in list order, then empties the list, so each
 * listener is notified at most once.
 */
package com.teltatra.hugo;

import com.teltatra.collections.ResultHandlerArrayList;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

public class ListenerDispatcher 
	implements MessageHandler
{
	
	public static ListenerDispatcher of(ResultHandlerArrayList listeners)
	{
		return new ListenerDispatcher()
			.setListeners(listeners);
	}

	public final ListenerDispatcher setListeners(ResultHandlerArrayList listeners)
	{
		// A null argument becomes a new empty list.
		this.listeners = listeners != null ? listeners : ResultHandlerArrayList.create();
		return this;
	}
	public ResultHandlerArrayList listeners;

	@Override
	public void handle(CallbackTask task)
	{
		if (task.isDeferredAndFinished())
		{
			for (int i = 0; i < listeners.size(); i++)
			{
				listeners.get(i).onResponse(task);
			}
		}
		// Clearing also runs for an unfinished task, dropping the listeners without notifying
		// them.
		listeners.clear();
	}
	
	
}
