/*
 * Task base with an ItemStructList cursor; bindStruct passes this task, the StructCellVisitor and
 * the key to ListBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemStructList;

public abstract class StructCellBase extends Task{
	public ItemStructList cursor;

	public final ListBinding bindStruct(StructCellVisitor listener, String key) {
		return ListBinding.create(this, listener, key);
	}	
	
	public final StructCellBase prepare() {
		reset();
		return this;
	}

	/**
	 * The typed form of Task.wrapWithListener: the listener gets the ListBinding.
	 */
	public final ListBinding wrapWithListener(StructCellVisitor listener, String key) {
		// Delegates to bindStruct, so both methods return bindings built the same way.
		return bindStruct(listener, key);
	}
}
