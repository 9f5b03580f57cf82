/*
 * Task base with an ItemByteList cursor; bindByte hands this task, the listener and the key to
 * ByteCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemByteList;

public abstract class ByteCellBase extends Task{
	public ItemByteList cursor;

	public final ByteCellMessage bindByte(ByteCellVisitor listener, String key) {
		return ByteCellMessage.of(this, listener, key);
	}	
	
	public final ByteCellBase prepare() {
		reset();
		return this;
	}
}
