/*
 * Static registry with one listener slot after init(); dispatch sends text to every filled slot.
 */
package com.teltatra.net.service;

public class ListenerDispatcher {
  public static StringListener[] listeners;

  public static void init() {
    listeners = new StringListener[1];
  }

  public static void dispatch(String text) {

    // Before init() this throws NullPointerException, because listeners is still null.
    for (int i = 0; i < listeners.length; i++) {

      if (listeners[i] != null) {
        listeners[i].onString(text);
      }
    }
  }
}
