/*
 * Holds a static int array that init leaves unassigned.
 */
package com.teltatra.spriter;

public class PaletteTable {

  public static int paletteTable[];

  public static void init() {
  }
}
