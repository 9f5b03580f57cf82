package com.teltatra.net.service;

/**
 * Callback that takes a string; ListenerDispatcher.dispatch calls it for each filled slot.
 */
public interface StringListener {
  void onString(String text);
}
