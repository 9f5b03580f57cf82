/*
 * One recorded action row; BuildingQueue maps its fields to and from the log's arrays.
 */
package com.teltatra.a.j.c.buildqueue;

public class TileData {
  public int kind;
  public int x;
  public int y;
  public int width;
  public int height;
  public int progress;

  public static TileData create() {
    return new TileData().init();
  }

  public final TileData init() {
    return this;
  }
}
