/*
 * Task base with a BaseMessageList mesh; bindPath passes this task, the listener and the key to
 * PathBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.BaseMessageList;

public abstract class StepBase extends Task{
	public BaseMessageList mesh;

	public final PathBinding bindPath(PathBindingListener listener, String key) {
		return PathBinding.create(this, listener, key);
	}	
	
	public final StepBase prepare() {
		reset();
		return this;
	}
}
