/*
 * Task base with an ItemBoolList cursor; bindBool hands this task, the listener and the key to
 * BoolCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemBoolList;

public abstract class BoolCellBase extends Task{
	public ItemBoolList cursor;

	public final BoolCellMessage bindBool(BoolCellVisitor listener, String key) {
		return BoolCellMessage.of(this, listener, key);
	}	
	
	public final BoolCellBase prepare() {
		reset();
		return this;
	}
}
