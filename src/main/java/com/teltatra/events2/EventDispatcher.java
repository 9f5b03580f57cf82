/*
 * Keeps a static listener array and passes a tag to each non-null entry; initListeners must create
 * the array before dispatch runs.
 */
package com.teltatra.events2;

import com.teltatra.rfnative.notifications.AlarmScheduler;

public class EventDispatcher {
  public static EventListener[] listeners;

  public static void initNative() {
    AlarmScheduler.cancelAllAlarms();
  }

  public static void initListeners() {
    listeners = new EventListener[1];
  }

  public static void dispatch(String tag) {
    for (int i = 0; i < listeners.length; i++) {
      if (listeners[i] != null) {
        listeners[i].onEvent(tag);
      }
    }
  }
}
