package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemBoolList;

public abstract class BoolCellBase extends Task{
	public ItemBoolList cursor;

	public final BoolCellBinding bindBool(BoolCellListener listener, String key) {
		return BoolCellBinding.of(this, listener, key);
	}	
	
	/**
	 * NamedBoolAction.setup calls this before it assigns owner and name.
	 */
	public final BoolCellBase prepare() {
		reset();
		return this;
	}
}
