/*
 * Task base with an ItemFloatList cursor; bindFloat hands this task, the listener and the key to
 * FloatCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemFloatList;

public abstract class FloatCellBase extends Task{
	public ItemFloatList cursor;

	public final FloatCellMessage bindFloat(FloatCellVisitor listener, String key) {
		return FloatCellMessage.of(this, listener, key);
	}	
	
	public final FloatCellBase prepare() {
		reset();
		return this;
	}
}
