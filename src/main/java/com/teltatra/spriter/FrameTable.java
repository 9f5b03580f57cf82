/*
 * Holds a static int array that init leaves unassigned.
 */
package com.teltatra.spriter;

public class FrameTable {

  public static int frameTable[];

  public static void init() {
  }
}
