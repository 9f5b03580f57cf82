package com.teltatra.core.tasks;

/**
 * Callback interface that receives a TextCellMessage through onResult.
 */
public interface TextCellListener
{
	void onResult(TextCellMessage group);
}
