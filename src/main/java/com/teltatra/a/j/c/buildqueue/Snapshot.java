/*
 * Holds one static unit as captured by BuildingQueue.addSnapshot and written out by sendBuffer.
 */
package com.teltatra.a.j.c.buildqueue;

public class Snapshot {
  public int type;//type of StaticUnit
  public int x;
  public int y;
  public int amount;
  public int active;

  public static Snapshot create() {
    return new Snapshot().init();
  }

  public final Snapshot init() {
    return this;
  }
}
