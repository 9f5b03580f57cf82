package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

/**
 * Passes a successful StartBuilding command response to its callback.
 *
 */
public class GuardedResponseHandler implements MessageHandler {

	public ResultCallback handler;
	
	/**
	 * Creates a new instance of GuardedResponseHandler, with the 
	 * specified callback.
	 * @param callback The callback that should be called.
	 */
	public static GuardedResponseHandler create(
			ResultCallback callback)
	{
		return new GuardedResponseHandler().
				setHandler(callback);
	}	
	
	/**
	 * Called when a task is handled.
	 * @param task The task.
	 */
	@Override
	public void handle(CallbackTask task) {
		if(task.isDeferredAndFinished())
		{
			handler.onResult(task);
		}
		handler = null;
	}
	
	/**
	 * Sets the handler.
	 * @param newHandler The newHandler.
	 */
	public final GuardedResponseHandler setHandler(
			ResultCallback newHandler)
	{
		handler = newHandler;
		return this;
	}	
}
