/*
 * Task base with an ItemDateList cursor; bindDate hands this task, the listener and the key to
 * DateCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemDateList;

public abstract class DateCellBase extends Task{
	public ItemDateList cursor;

	public final DateCellMessage bindDate(DateCellVisitor listener, String key) {
		return DateCellMessage.of(this, listener, key);
	}	
	
	public final DateCellBase prepare() {
		reset();
		return this;
	}
}
