package com.teltatra.net.service;

/**
 * Static reset() hook with an empty body; calling it changes nothing.
 */
public class TimerHelper {

  public static void reset() {
  }
}
