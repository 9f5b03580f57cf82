/*
 * Task base with an ItemIntList cursor; bindInt hands this task, the listener and the key to
 * IntCellMessage.of; prepare resets, returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemIntList;

public abstract class IntCellBase extends Task{
	public ItemIntList cursor;

	public final IntCellMessage bindInt(IntCellListener listener, String key) {
		return IntCellMessage.of(this, listener, key);
	}	
	
	public final IntCellBase prepare() {
		reset();
		return this;
	}
}
