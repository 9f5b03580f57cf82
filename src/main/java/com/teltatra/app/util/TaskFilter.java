/*
 * Predicate over a Task and a name string that returns whether to accept it.
 */
package com.teltatra.app.util;

import com.teltatra.core.tasks.Task;

public interface TaskFilter
{
	boolean accept(Task res, String name);
}
