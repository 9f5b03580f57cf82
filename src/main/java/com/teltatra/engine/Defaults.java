/*
 * Default size: zero until reset sets both to 32.
 */
package com.teltatra.engine;

public class Defaults {
    public static int defaultHeight;
    public static int defaultWidth;

    public static void reset() {
        defaultHeight = 32;
        defaultWidth = 32;
    }
}
