package com.teltatra.core.tasks;

public interface MessageHandlerAK {
  /**
   * Has a single abstract method, so a lambda can implement it.
   */
  void handle(CursorBinding message);
}
