/*
 * Listener with two callbacks, one for a begin and one for an end.
 */
package com.teltatra.app.util;

public interface LifecycleListener
{
	void onBegin();
	void onEnd();
}
