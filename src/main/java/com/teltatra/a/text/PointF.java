/*
 * Mutable pair of floats. of allocates a new instance on each call, and set returns this so calls
 * can be chained.
 */
package com.teltatra.a.text;

public class PointF {
	public float x;
	public float y;

	public static PointF of(float x, float y) {
		return new PointF().set(x, y);
	}

	public final PointF set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}
}
