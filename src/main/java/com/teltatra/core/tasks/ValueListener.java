package com.teltatra.core.tasks;

/**
 * Callback interface that takes any object through onValue.
 */
public interface ValueListener
{
	void onValue(Object value);
}
