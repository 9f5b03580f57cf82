/*
 * Holds a static names array; clear() has an empty body and leaves it untouched.
 */
package com.teltatra.net.service;

public class NameTable {
  public static String[] names;

  public static void clear() {
  }
}
