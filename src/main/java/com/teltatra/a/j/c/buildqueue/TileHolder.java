/*
 * Lets a command give BuildingQueue.dispatch a tile to record while it is pending.
 */
package com.teltatra.a.j.c.buildqueue;

public interface TileHolder {
  TileData getTile();
  boolean isPending();
}
