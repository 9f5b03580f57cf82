package com.teltatra.core.tasks;

public interface ResultListener2
{
	/**
	 * A single abstract method, so a lambda can implement it.
	 */
	void onResult(StringMessageG group);
}
