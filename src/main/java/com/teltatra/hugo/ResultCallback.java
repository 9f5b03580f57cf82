/*
 * Receives the finished task of a queued request from ResultCallbackAdapter.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface ResultCallback
{
	void onResult(CallbackTask task);
}
