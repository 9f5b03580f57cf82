/*
 * Mutable integer rectangle given by its four edges; create returns one with every edge 0.
 */
package com.teltatra.engine.games;

public class Rect{

  public Rect() {
  }

  public int left;
  public int top;
  public int right;
  public int bottom;
  
  public static Rect create() {
    return new Rect().initialize();
  }

  public final Rect initialize() {
    return this;
  }

}
