package com.teltatra.core.tasks;

public interface MessageHandlerAE {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(TupleBinding message);
}
