/*
 * A task that attaches a fixed set of subtasks to itself and finishes only after each of them has
 * reported back. initialize copies the given list and execute attaches every subtask.
 * onChildFinished counts the finishes and, on the last one, either copies a child's result or
 * completes the group.
 */
package com.teltatra.app.util;

import com.teltatra.collections.TaskList;
import com.teltatra.core.tasks.Task;

public class ParallelTaskGroup extends Task {
    public int completedCount;
    public Task firstSuccess;
    public TaskList subtasks;

    public static ParallelTaskGroup create(TaskList list3) {
        return new ParallelTaskGroup().initialize(list3);
    }

    public final ParallelTaskGroup initialize(TaskList list3) {
        getSelf();
        this.subtasks = TaskList.create();
        // Copies the entries, so later changes to the caller's list do not change the subtasks.
        for (int i = 0; i < list3.getSize(); i++) {
            this.subtasks.add(list3.get(i));
        }
        return this;
    }

    @Override
    public void execute() {
        // With no subtasks the group completes at once.
        if (this.subtasks.getSize() > 0) {
            this.completedCount = 0;
            for (int i = 0; i < this.subtasks.getSize(); i++) {
                this.subtasks.get(i).attachTo(this);
            }
            return;
        }
        complete();
    }

    @Override
    public void onChildFinished(Task task) {
        // Keeps the first child, in finish order, whose isDeferredAndFinished is false. Say the
        // second of three qualifies: after the third finishes, the second child's result is
        // copied. If no child qualified, the group simply completes.
        if (this.firstSuccess == null && !task.isDeferredAndFinished()) {
            this.firstSuccess = task;
        }
        this.completedCount++;
        if (this.completedCount == this.subtasks.getSize()) {
            if (this.firstSuccess == null) {
                complete();
            } else {
                copyResultFrom(this.firstSuccess);
            }
        }
    }
}
