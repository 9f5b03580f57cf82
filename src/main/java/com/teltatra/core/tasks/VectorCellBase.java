/*
 * Task base with an ItemVectorList cursor; bindVector passes this task, the listener and the key
 * to MapBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemVectorList;

public abstract class VectorCellBase extends Task{
	public ItemVectorList cursor;

	public final MapBinding bindVector(MapBindingListener listener, String key) {
		return MapBinding.create(this, listener, key);
	}	
	
	public final VectorCellBase prepare() {
		reset();
		return this;
	}

	/**
	 * The typed form of Task.wrapWithListener: the listener gets the MapBinding.
	 */
	public final MapBinding wrapWithListener(MapBindingListener listener, String key) {
		// Delegates to bindVector, so both methods return bindings built the same way.
		return bindVector(listener, key);
	}
}
