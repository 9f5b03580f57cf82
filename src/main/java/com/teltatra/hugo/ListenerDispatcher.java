package com.teltatra.hugo;

import com.teltatra.collections.BList;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

public class ListenerDispatcher 
	implements MessageHandler
{
	
	public static ListenerDispatcher of(BList listeners)
	{
		return new ListenerDispatcher()
			.setListeners(listeners);
	}

	public final ListenerDispatcher setListeners(BList listeners)
	{
		// A null list becomes an empty one so handle can iterate without a check.
		this.listeners = listeners != null ? listeners : BList.create();
		return this;
	}
	public BList listeners;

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
		// Listeners are notified only on success but dropped either way.
		listeners.clear();
	}
	
	
}
