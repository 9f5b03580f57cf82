/*
 * Holds a shared static integer counter, nextId, starting at zero.
 */
package com.teltatra.layout;

public class IdGenerator {
  public static int nextId;

  public static void initCounters() {
  }
}
