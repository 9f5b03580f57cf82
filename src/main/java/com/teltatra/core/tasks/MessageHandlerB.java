package com.teltatra.core.tasks;

public interface MessageHandlerB {
  /**
   * StringMessageB.detachFromParent calls this before it runs its own parent detach.
   */
  void handle(StringMessageB message);
}
