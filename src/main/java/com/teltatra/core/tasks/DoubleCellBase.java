/*
 * Task base with an ItemDoubleList cursor; bindDouble hands this task, the listener and the key to
 * DoubleCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemDoubleList;

public abstract class DoubleCellBase extends Task{
	public ItemDoubleList cursor;

	public final DoubleCellMessage bindDouble(DoubleCellVisitor listener, String key) {
		return DoubleCellMessage.of(this, listener, key);
	}	
	
	public final DoubleCellBase prepare() {
		reset();
		return this;
	}
}
