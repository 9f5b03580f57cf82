/*
 * Task base with an ItemRefList cursor; bindRef passes this task, the RefCellVisitor and the key
 * to TextBinding.create; prepare resets, returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemRefList;

public abstract class RefCellBase extends Task{
	public ItemRefList cursor;

	public final TextBinding bindRef(RefCellVisitor listener, String key) {
		return TextBinding.create(this, listener, key);
	}	
	
	public final RefCellBase prepare() {
		reset();
		return this;
	}
}
