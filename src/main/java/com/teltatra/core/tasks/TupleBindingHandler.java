package com.teltatra.core.tasks;

public interface TupleBindingHandler {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(TupleBinding message);
}
