/*
 * Adapts a CollectCallback to MessageHandler, so a finished task is forwarded to the callback
 * once.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

public class CallbackWrapper implements MessageHandler {

	public CollectCallback callback;

	public static CallbackWrapper wrap(CollectCallback collectCallback) {
		return new CallbackWrapper().setCallback(collectCallback);
	}

	public final CallbackWrapper setCallback(CollectCallback collectCallback) {
		callback = collectCallback;
		return this;
	}

	/**
	 * Clears the callback after the first call, so later calls, or a null callback, do nothing.
	 */
	@Override
	public void handle(CallbackTask callbackTask) {
		if (callback != null) {
			callback.onCollected(callbackTask);
		}
		callback = null;
	}
}
