package com.teltatra.core.tasks;

public interface CallbackTaskHandler {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(CallbackTask message);
}
