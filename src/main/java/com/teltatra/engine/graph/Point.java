package com.teltatra.engine.graph;

/**
 * Mutable point. set returns this so calls can be chained.
 */
public class Point {
  public Point() {
  }

  public double x, y;

  public final Point set(double x, double y){
    this.x = x;
    this.y = y;
    return this;
  }
  
  public static Point create(double x, double y) {
    return new Point().set(x, y);
  }
}
