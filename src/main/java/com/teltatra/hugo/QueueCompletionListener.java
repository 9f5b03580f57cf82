/*
 * Receives the finished task once a batched production completion is done.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.Task;

public interface QueueCompletionListener {
    public void onCompleted(Task task);
}
