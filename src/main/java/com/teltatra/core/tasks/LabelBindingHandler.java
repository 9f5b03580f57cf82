package com.teltatra.core.tasks;

public interface LabelBindingHandler {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(LabelBinding message);
}
