/*
 * Single-method callback contract that receives a StringMessage to handle.
 */
package com.teltatra.core.tasks;

public interface StringMessageHandler {
  void handle(StringMessage message);
}
