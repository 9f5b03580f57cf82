/*
 * Task base with an ItemUuidList cursor; bindUuid hands this task, the listener and the key to
 * UuidCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemUuidList;

public abstract class UuidCellBase extends Task{
	public ItemUuidList cursor;

	public final UuidCellMessage bindUuid(UuidCellVisitor listener, String key) {
		return UuidCellMessage.of(this, listener, key);
	}	
	
	public final UuidCellBase prepare() {
		reset();
		return this;
	}
}
