/*
 * Holds a failed task together with the tag it failed under and its error message. LiveTaskQueue
 * stores one in lastError when a failure is not ignorable, and that stops further queueing.
 */
package com.teltatra.app.util;

import com.teltatra.core.tasks.Task;

public class TaskError {
    public Task task;
    public String context;
    public String errorMessage;

    public static TaskError create(Task task, String context, String errorMessage) {
        return new TaskError().initialize(task, context, errorMessage);
    }

    public final TaskError initialize(Task task, String context, String errorMessage) {
        this.task = task;
        this.context = context;
        this.errorMessage = errorMessage;
        return this;
    }
}
