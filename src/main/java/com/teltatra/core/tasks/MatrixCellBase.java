/*
 * Task base with an ItemMatrixList cursor; bindMatrix passes this task, the listener and the key
 * to SetBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemMatrixList;

public abstract class MatrixCellBase extends Task{
	public ItemMatrixList cursor;

	public final SetBinding bindMatrix(SetBindingListener listener, String key) {
		return SetBinding.create(this, listener, key);
	}	
	
	public final SetBinding withCallback(SetBindingListener listener, String key) {
		// Forwards the same arguments to bindMatrix, so both methods build the binding the same
		// way.
		return bindMatrix(listener, key);
	}

	public final MatrixCellBase prepare() {
		reset();
		return this;
	}
}
