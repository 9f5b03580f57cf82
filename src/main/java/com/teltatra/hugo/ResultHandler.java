/*
 * One-method callback that is handed a CallbackTask through onResponse.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface ResultHandler
{
	public void onResponse(CallbackTask task);
}
