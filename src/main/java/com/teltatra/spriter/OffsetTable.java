package com.teltatra.spriter;

/**
 * init allocates nothing, so offsetTable stays null until it is assigned.
 */
public class OffsetTable {

  public static int offsetTable[];

  public static void init() {
  }
}
