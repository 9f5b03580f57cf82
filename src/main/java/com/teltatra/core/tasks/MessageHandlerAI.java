package com.teltatra.core.tasks;

public interface MessageHandlerAI {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(StreamBinding message);
}
