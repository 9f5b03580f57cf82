package com.teltatra.events2;

import com.teltatra.core.tasks.NameBase;

/**
 * Creates event messages
 */
public class EventFactory {
  /**
   * Create an event message for the given code
   * @param code The event code
   */
  public static NameBase createEvent(int code) {
    // EventMessage.create runs prepare() before the code is stored.
    return EventMessage.create(code);
  }
}
