/*
 * Task base with an ItemLongList cursor; bindLong hands this task, the listener and the key to
 * LongCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemLongList;

public abstract class LongCellBase extends Task{
	public ItemLongList cursor;

	public final LongCellMessage bindLong(LongCellListener listener, String key) {
		return LongCellMessage.of(this, listener, key);
	}	
	
	public final LongCellBase prepare() {
		reset();
		return this;
	}
}
