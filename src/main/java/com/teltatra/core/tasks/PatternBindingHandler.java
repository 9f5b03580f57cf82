package com.teltatra.core.tasks;

public interface PatternBindingHandler {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(PatternBinding message);
}
