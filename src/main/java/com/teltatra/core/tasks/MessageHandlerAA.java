package com.teltatra.core.tasks;

public interface MessageHandlerAA {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(MapBinding message);
}
