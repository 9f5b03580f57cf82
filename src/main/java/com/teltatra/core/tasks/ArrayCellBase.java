/*
 * Task base with an ItemArrayList cursor; bindArray hands this task, the listener and the key to
 * ArrayCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemArrayList;

public abstract class ArrayCellBase extends Task{
	public ItemArrayList cursor;

	public final ArrayCellMessage bindArray(ArrayCellVisitor listener, String key) {
		return ArrayCellMessage.of(this, listener, key);
	}	
	
	public final ArrayCellBase prepare() {
		reset();
		return this;
	}
}
