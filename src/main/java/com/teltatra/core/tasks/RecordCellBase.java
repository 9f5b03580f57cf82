/*
 * Task base with an ItemNumberList cursor; bindRecord passes this task, the RecordCellVisitor and
 * the key to NumberBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemNumberList;

public abstract class RecordCellBase extends Task{
	public ItemNumberList cursor;

	public final NumberBinding bindRecord(RecordCellVisitor listener, String key) {
		return NumberBinding.create(this, listener, key);
	}	
	
	public final RecordCellBase prepare() {
		reset();
		return this;
	}

	/**
	 * The typed form of Task.wrapWithListener: the listener gets the NumberBinding.
	 */
	public final NumberBinding wrapWithListener(RecordCellVisitor listener, String key) {
		// Delegates to bindRecord, so both methods return bindings built the same way.
		return bindRecord(listener, key);
	}
}
