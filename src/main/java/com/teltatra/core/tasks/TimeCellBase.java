/*
 * Task base with an ItemTimeList cursor; bindTime passes this task, the listener and the key to
 * PatternBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemTimeList;

public abstract class TimeCellBase extends Task{
	public ItemTimeList cursor;

	public final PatternBinding bindTime(PatternBindingListener listener, String key) {
		return PatternBinding.create(this, listener, key);
	}	
	
	public final TimeCellBase prepare() {
		reset();
		return this;
	}
}
