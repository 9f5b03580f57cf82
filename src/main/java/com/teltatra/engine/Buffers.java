/*
 * Static scratch state. init zeroes count and scale and replaces values with a new 100-slot float
 * array.
 */
package com.teltatra.engine;

public class Buffers {
    public static int count;
    public static float scale;
    public static float[] values;

    public static void init() {
        count = 0;
        scale = 0.0f;
        int s = 100;
        values = new float[s];
    }
}
