/*
 * Task base holding an ItemGhostStampModel array; bindCursor gives this task, the listener and the
 * key to CursorBinding.create; prepare resets and returns this for chaining.
 */
package com.teltatra.core.tasks;

import com.teltatra.soap.ItemGhostStampModel;

public abstract class ArrayHolderBase extends Task{
	public ItemGhostStampModel[] stamps;
	
	public final CursorBinding bindCursor(CursorBindingListener listener, String key) {
		return CursorBinding.create(this, listener, key);
	}	
	
	public final ArrayHolderBase prepare() {
		reset();
		return this;
	}
}
