/*
 * Gets a no-argument call from TriggerListenerAdapter when a custom event task completes.
 */
package com.teltatra.hugo;

public interface TriggerListener
{
	void onTriggered();
}
