/*
 * Callback passed to ResponseHandlerAdapter.create when CompleteBuilding.send enqueues its record.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface CompleteCallback {
	void onCompleted(CallbackTask callbackTask);
}
