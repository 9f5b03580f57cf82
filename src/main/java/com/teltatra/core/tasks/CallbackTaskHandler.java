/*
 * Extends MessageHandler with a handle method typed for CallbackTask messages.
 */
package com.teltatra.core.tasks;

public interface CallbackTaskHandler extends MessageHandler {
  void handle(CallbackTask message);
}
