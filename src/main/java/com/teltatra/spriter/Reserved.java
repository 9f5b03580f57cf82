/*
 * Provides an init hook whose body does nothing.
 */
package com.teltatra.spriter;

public class Reserved { 

  public static void init() {
  }
}
