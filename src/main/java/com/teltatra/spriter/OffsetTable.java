package com.teltatra.spriter;

/**
 * The footprint bitmaps (BitmapData) the base load reads into the settings; the project ships none.
 */
public class OffsetTable {

  public static int offsetTable[];

  public static void init() {
    offsetTable = new int[0];
  }
}
