package com.teltatra.core.tasks;

import com.teltatra.collections.RecordList;

/**
 * It has no prepare. SourceAction copies its cursor when a child finishes deferred.
 */
public abstract class SourceBase extends Task{
	public RecordList cursor;
}
