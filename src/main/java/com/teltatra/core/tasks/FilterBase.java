/*
 * Task base with a ChatMessageList cursor; bindBuffer passes this task, the listener and the key
 * to BufferBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.ChatMessageList;

public abstract class FilterBase extends Task{
	public ChatMessageList cursor;

	public final BufferBinding bindBuffer(BufferBindingListener listener, String key) {
		return BufferBinding.create(this, listener, key);
	}	
	
	public final FilterBase prepare() {
		reset();
		return this;
	}
}
