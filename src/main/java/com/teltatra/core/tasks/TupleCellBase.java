/*
 * Task base with an ItemTupleList cursor; bindTuple passes this task, the TupleCellVisitor and the
 * key to TokenBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemTupleList;

public abstract class TupleCellBase extends Task{
	public ItemTupleList cursor;

	public final TokenBinding bindTuple(TupleCellVisitor listener, String key) {
		return TokenBinding.create(this, listener, key);
	}	
	
	public final TupleCellBase prepare() {
		reset();
		return this;
	}

	/**
	 * The typed form of Task.wrapWithListener: the listener gets the TokenBinding.
	 */
	public final TokenBinding wrapWithListener(TupleCellVisitor listener, String key) {
		// Delegates to bindTuple, so both methods return bindings built the same way.
		return bindTuple(listener, key);
	}
}
