package com.teltatra.core.tasks;

/**
 * Single-method callback contract that receives a BindingMessage to handle.
 */
public interface BindingMessageHandler {
  void handle(BindingMessage message);
}
