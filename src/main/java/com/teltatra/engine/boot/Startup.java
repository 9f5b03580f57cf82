/*
 * Exposes a static start method whose body performs no work.
 */
package com.teltatra.engine.boot;

public class Startup {
  public static void start() {
  }
}
