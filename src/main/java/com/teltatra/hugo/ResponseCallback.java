/*
 * Receives the finished task of a record update started through ResponseDispatcher.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.Task;

public interface ResponseCallback {
    void handle(Task task);
}
