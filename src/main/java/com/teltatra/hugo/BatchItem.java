/*
 * Single-method callback that acts on the CallbackTask it is handed.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface BatchItem {
	
	void apply(CallbackTask task); 

}
