/*
 * Callback that GameScreen runs once after its task queue drains.
 */
package com.teltatra.spriter;

public interface TaskCallback {
	public void onFinished();
}
