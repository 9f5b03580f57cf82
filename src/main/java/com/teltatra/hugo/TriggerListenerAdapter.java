/*
 * Adapts a TriggerListener to MessageHandler for tasks queued by FireCustomEvent.sendEvent.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

public class TriggerListenerAdapter implements MessageHandler
{
	public TriggerListener listener;
	
	public static TriggerListenerAdapter of(TriggerListener listener)
	{
		return new TriggerListenerAdapter().setListener(listener);
	}
	
	public final TriggerListenerAdapter setListener(TriggerListener listener)
	{
		this.listener = listener;
		return this;
	}
	
	@Override
	public void handle(CallbackTask task)
	{
		// The listener runs only when the task reports isDeferredAndFinished. It is then released
		// either way, so it runs at most once.
		if (task.isDeferredAndFinished() && listener != null)
		{
			listener.onTriggered();
		}
		listener = null;
	}
}
