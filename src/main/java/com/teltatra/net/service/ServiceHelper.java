/*
 * Static reset() hook with an empty body; calling it has no effect.
 */
package com.teltatra.net.service;

public class ServiceHelper {

  public static void reset() {
  }
}
