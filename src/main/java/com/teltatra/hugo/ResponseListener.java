package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

/**
 * Called when a CallbackTask is received.
 *
 */
public interface ResponseListener {
	
	/**
	 * Called when a CallbackTask is received.
	 * @param task The task.
	 */
	void onResponse(CallbackTask task);
}
