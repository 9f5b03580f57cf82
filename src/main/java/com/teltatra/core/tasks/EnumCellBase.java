/*
 * Task base with an ItemFlagList cursor; bindEnum passes this task, the EnumCellVisitor and the
 * key to FlagBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemFlagList;

public abstract class EnumCellBase extends Task{
	public ItemFlagList cursor;

	public final FlagBinding bindEnum(EnumCellVisitor listener, String key) {
		return FlagBinding.create(this, listener, key);
	}	
	
	public final EnumCellBase prepare() {
		reset();
		return this;
	}
}
