package com.teltatra.core.tasks;

public interface FailureListener
{
	/**
	 * A single abstract method, so a lambda can implement it.
	 */
	void onFailure(IntCellMessage message);
}
