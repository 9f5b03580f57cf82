/*
 * Task base with an ItemSequenceList cursor; bindList passes this task, the ListCellVisitor and
 * the key to ArrayBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemSequenceList;

public abstract class ListCellBase extends Task{
	public ItemSequenceList cursor;

	public final ArrayBinding bindList(ListCellVisitor listener, String key) {
		return ArrayBinding.create(this, listener, key);
	}	
	
	public final ListCellBase prepare() {
		reset();
		return this;
	}
}
