/*
 * Task base with an ItemPathList cursor; bindPath passes this task, the listener and the key to
 * RecordBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemPathList;

public abstract class PathCellBase extends Task{
	public ItemPathList cursor;

	public final RecordBinding bindPath(RecordBindingListener listener, String key) {
		return RecordBinding.create(this, listener, key);
	}	
	
	public final PathCellBase prepare() {
		reset();
		return this;
	}
}
