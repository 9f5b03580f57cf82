/*
 * Task base with an ItemMapList cursor; bindMap passes this task, the MapCellVisitor and the key
 * to ScalarBinding.create; prepare resets, returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemMapList;

public abstract class MapCellBase extends Task{
	public ItemMapList cursor;

	public final ScalarBinding bindMap(MapCellVisitor listener, String key) {
		return ScalarBinding.create(this, listener, key);
	}	
	
	public final MapCellBase prepare() {
		reset();
		return this;
	}
}
