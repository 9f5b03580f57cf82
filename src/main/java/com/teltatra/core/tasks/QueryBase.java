/*
 * Task base with a ChatRoomList cursor; bindStream passes this task, the listener and the key to
 * StreamBinding.create; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.ChatRoomList;

public abstract class QueryBase extends Task{
	public ChatRoomList cursor;
	
	public final StreamBinding bindStream(StreamBindingListener listener, String key) {
		return StreamBinding.create(this, listener, key);
	}	
	
	public final QueryBase prepare() {
		reset();
		return this;
	}
}
