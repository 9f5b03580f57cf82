/*
 * Records one pointer's press position, its latest position and whether it has moved too far to
 * count as a tap.
 */
package com.teltatra.pages.gesture;

public class SwipePoint {
    public float x;
    public float y;
    public int pointerId;
    public float startX;
    public float startY;
    public boolean removed;

    public static SwipePoint create(int pointerId, float x, float y) {
        return new SwipePoint().setValues(pointerId, x, y);
    }

    public final SwipePoint setValues(int pointerId, float x, float y) {
        this.pointerId = pointerId;
        this.x = x;
        // Start and current positions begin equal, so drift is measured from the press.
        this.startX = x;
        this.y = y;
        this.startY = y;
        return this;
    }
}
