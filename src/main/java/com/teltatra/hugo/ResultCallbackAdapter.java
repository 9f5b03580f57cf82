/*
 * Adapts a ResultCallback to MessageHandler so that it can be attached to a queued task as its
 * listener.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

public class ResultCallbackAdapter implements MessageHandler
{
	public ResultCallback callback;
	
	public static ResultCallbackAdapter wrap(ResultCallback callback)
	{
		return new ResultCallbackAdapter().setCallback(callback);
	}
	
	public final ResultCallbackAdapter setCallback(ResultCallback callback)
	{
		this.callback = callback;
		return this;
	}
	
	@Override
	public void handle(CallbackTask task)
	{
		if (callback != null)
		{
			callback.onResult(task);
		}
		// Clearing the reference makes any later handle call do nothing, so the callback runs at
		// most once.
		callback = null;
	}
}
