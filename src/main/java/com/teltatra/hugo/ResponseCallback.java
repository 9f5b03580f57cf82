package com.teltatra.hugo;

import com.teltatra.game.collections.tasks.TaskBase;

/**
 * Receives the finished task of a request sent with ResponseDispatcher.
 */
public interface ResponseCallback {
    void handle(TaskBase task);
}
