/*
 * Task base with a UserProfileList cursor; bindLabel passes this task, the listener and the key to
 * LabelBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.UserProfileList;

public abstract class ActionBase extends Task{
	public UserProfileList cursor;
	
	public final LabelBinding bindLabel(LabelBindingListener listener, String key) {
		return LabelBinding.create(this, listener, key);
	}	
	
	public final ActionBase prepare() {
		reset();
		return this;
	}
}
