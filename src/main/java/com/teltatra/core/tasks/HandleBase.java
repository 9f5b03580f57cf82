/*
 * Task base exposing a PointerList result, which DeferredAction copies when a child finishes
 * deferred; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.PointerList;

public abstract class HandleBase extends Task{
	public PointerList result;
	
	public final HandleBase prepare() {
		reset();
		return this;
	}
}
