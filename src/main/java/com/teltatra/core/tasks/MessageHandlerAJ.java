package com.teltatra.core.tasks;

public interface MessageHandlerAJ {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(BufferBinding message);
}
