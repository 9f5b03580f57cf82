package com.teltatra.core.tasks;

public interface MessageHandlerAD {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(PatternBinding message);
}
