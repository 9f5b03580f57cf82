/*
 * Task base with an ItemTextList cursor; bindText hands this task, the listener and the key to
 * TextCellMessage.of; prepare resets and returns this.
 */
package com.teltatra.core.tasks;

import com.teltatra.core.collections.ItemTextList;

public abstract class TextCellBase extends Task{
	public ItemTextList cursor;

	public final TextCellMessage bindText(TextCellListener listener, String key) {
		return TextCellMessage.of(this, listener, key);
	}	
	
	public final TextCellBase prepare() {
		reset();
		return this;
	}
}
