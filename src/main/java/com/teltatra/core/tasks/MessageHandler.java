package com.teltatra.core.tasks;

public interface MessageHandler {
  /**
   * CallbackTask.detachFromParent calls this before it runs its own parent detach.
   */
  void handle(CallbackTask task);
}
