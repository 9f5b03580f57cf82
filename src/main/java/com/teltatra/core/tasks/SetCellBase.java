/*
 * Task base with an ItemSetList cursor; bindSet passes this task, the SetCellVisitor and the key
 * to RefBinding.create; prepare resets, returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemSetList;

public abstract class SetCellBase extends Task{
	public ItemSetList cursor;

	public final RefBinding bindSet(SetCellVisitor listener, String key) {
		return RefBinding.create(this, listener, key);
	}	
	
	public final SetCellBase prepare() {
		reset();
		return this;
	}
}
