package com.teltatra.app.util;

import com.teltatra.core.tasks.Task;

/**
 * Holds a failed task, the tag it failed under (kept as context) and its error message, as stored
 * by LiveTaskQueue.accept.
 */
public class TaskError {
    public Task task;
    public String context;
    public String errorMessage;

    public static TaskError create(Task task, String str, String str2) {
        return new TaskError().initialize(task, str, str2);
    }

    public final TaskError initialize(Task task, String str, String str2) {
        this.task = task;
        this.context = str;
        this.errorMessage = str2;
        return this;
    }
}
