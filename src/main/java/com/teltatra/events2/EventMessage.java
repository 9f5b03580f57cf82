/*
 * Event message that carries an integer code: setCode calls the inherited prepare before storing
 * the code, and execute hands the message to GcmRegistrar.register.
 */
package com.teltatra.events2;

import com.teltatra.core.tasks.NameBase;
import com.teltatra.rfnative.notifications.GcmRegistrar;

/**
 * Message for packing event information
 */
public class EventMessage extends NameBase {
  public int code;

  public static EventMessage create(int code) {
    return new EventMessage().setCode(code);
  }

  public final EventMessage setCode(int code) {
    prepare();
    this.code = code;
    return this;
  }

  @Override
  public void execute() {
    GcmRegistrar.register(this);
  }
}
