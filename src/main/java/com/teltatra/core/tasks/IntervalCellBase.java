/*
 * Task base with an ItemIntervalList cursor; bindInterval passes this task, the listener and the
 * key to TupleBinding.create; prepare resets and returns this for chaining.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemIntervalList;

public abstract class IntervalCellBase extends Task{
	public ItemIntervalList cursor;

	public final TupleBinding bindInterval(TupleBindingListener listener, String key) {
		return TupleBinding.create(this, listener, key);
	}	
	
	public final IntervalCellBase prepare() {
		reset();
		return this;
	}
}
