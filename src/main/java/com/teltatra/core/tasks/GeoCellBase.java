/*
 * Task base with an ItemGeoList cursor; bindGeo passes this task, the listener and the key to
 * RangeBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemGeoList;

public abstract class GeoCellBase extends Task{
	public ItemGeoList cursor;

	public final RangeBinding bindGeo(RangeBindingListener listener, String key) {
		return RangeBinding.create(this, listener, key);
	}	
	
	public final GeoCellBase prepare() {
		reset();
		return this;
	}
}
