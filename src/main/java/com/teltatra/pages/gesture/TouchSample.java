/*
 * Holds a touch rectangle; getArea lets callers skip empty or inverted rectangles, and create
 * marks a sample valid.
 */
package com.teltatra.pages.gesture;

public class TouchSample {
    public float x;
    public float y;
    public boolean valid;
    public float width;
    public float height;

    public static TouchSample create() {
        return new TouchSample().setValid();
    }

    public final TouchSample setValid() {
        this.valid = true;
        return this;
    }

    public final float getArea() {
        return this.width * this.height;
    }
}
