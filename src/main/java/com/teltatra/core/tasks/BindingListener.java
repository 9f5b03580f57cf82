/*
 * Callback with a single method, onBound, which receives a BindingMessage.
 */
package com.teltatra.core.tasks;

public interface BindingListener {
	void onBound(BindingMessage binding);
}
