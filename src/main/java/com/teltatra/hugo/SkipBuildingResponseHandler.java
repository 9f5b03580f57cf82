package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

/**
 * Forwards the SkipBuilding command response to its listener.
 *
 */
public class SkipBuildingResponseHandler implements MessageHandler {

	public ResponseListener listener;
	
	/**
	 * Creates a new instance of SkipBuildingResponseHandler.
	 */
	public SkipBuildingResponseHandler() {
		super();
	}	
	
	/**
	 * Creates a new instance of SkipBuildingResponseHandler, with the specified listener.
	 * @param listener The listener.
	 */
	public static SkipBuildingResponseHandler create(
			ResponseListener listener)
	{
		return new SkipBuildingResponseHandler().
				setListener(listener);
	}
	
	
	/**
	 * Sets the listener.
	 * @param newListener The listener.
	 */
	public final SkipBuildingResponseHandler setListener(
			ResponseListener newListener)
	{
		listener = newListener;
		return this;
	}
	
	/**
	 * Called when a CallbackTask is handled.
	 * @param task The completed task.
	 */
	@Override
	public void handle(CallbackTask task) {
		if(listener != null)
		{
			listener.onResponse(task);
		}
		listener = null;
	}	
}
