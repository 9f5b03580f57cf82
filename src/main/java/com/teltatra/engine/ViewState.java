/*
 * Shared static scratch coordinates and view rectangle; reset zeroes them all.
 */
package com.teltatra.engine;

public class ViewState {
    public static int scratchX;
    public static int scratchY;
    public static Rect viewBounds;

    public static void reset() {
        scratchX = 0;
        scratchY = 0;
        viewBounds = Rect.create();
    }
}
