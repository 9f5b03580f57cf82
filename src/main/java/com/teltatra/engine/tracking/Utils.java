/*
 * Static helpers: identity returns its argument, isEnabled returns false, and noop does nothing.
 */
package com.teltatra.engine.tracking;

public class Utils {
  public Utils() {
  }

  public static Token identity(Token object) {
    return object;
  }

  public static boolean isEnabled() {
    return false;
  }

  public static void noop() {
  }

}
