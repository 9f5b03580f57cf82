package com.teltatra.core.tasks;

public interface MessageHandlerAF {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(RecordBinding message);
}
