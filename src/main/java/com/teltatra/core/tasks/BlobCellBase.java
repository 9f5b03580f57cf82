/*
 * Task base with an ItemBlobList cursor; bindBlob hands this task, the listener and the key to
 * BlobCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemBlobList;

public abstract class BlobCellBase extends Task{
	public ItemBlobList cursor;

	public final BlobCellMessage bindBlob(BlobCellVisitor listener, String key) {
		return BlobCellMessage.of(this, listener, key);
	}	
	
	public final BlobCellBase prepare() {
		reset();
		return this;
	}
}
