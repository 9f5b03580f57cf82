package com.teltatra.core.tasks;

public interface MessageHandlerAB {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(SetBinding message);
}
