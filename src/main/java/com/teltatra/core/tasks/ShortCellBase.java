/*
 * Task base with an ItemShortList cursor; bindShort hands this task, the listener and the key to
 * ShortCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemShortList;

public abstract class ShortCellBase extends Task{
	public ItemShortList cursor;

	public final ShortCellMessage bindShort(ShortCellVisitor listener, String key) {
		return ShortCellMessage.of(this, listener, key);
	}	
	
	public final ShortCellBase prepare() {
		reset();
		return this;
	}
}
