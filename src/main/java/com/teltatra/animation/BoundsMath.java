package com.teltatra.animation;

/**
 * Helpers for the bounding boxes of posed sprites. A box is {minX, maxX, minY, maxY}.
 */
public class BoundsMath {
    /**
     * Widens the box so it holds the point (x, y).
     */
    public static void include(float[] bounds, float x, float y) {
        if (x < bounds[0]) {
            bounds[0] = x;
        }
        if (x > bounds[1]) {
            bounds[1] = x;
        }
        if (y < bounds[2]) {
            bounds[2] = y;
        }
        if (y > bounds[3]) {
            bounds[3] = y;
        }
    }

    /**
     * X of the point (x, y) turned by the angle whose cosine and sine are given.
     */
    public static float rotateX(float x, float y, float cos, float sin) {
        return x * cos - y * sin;
    }

    public static float rotateY(float x, float y, float cos, float sin) {
        return x * sin + y * cos;
    }
}
