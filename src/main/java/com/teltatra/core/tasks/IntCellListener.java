package com.teltatra.core.tasks;

/**
 * Callback interface that receives an IntCellMessage through onResult.
 */
public interface IntCellListener
{
	void onResult(IntCellMessage message);
}
