/*
 * Receives the task that CallbackWrapper forwards from its handle method.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface CollectCallback {
	void onCollected(CallbackTask callbackTask);
}
