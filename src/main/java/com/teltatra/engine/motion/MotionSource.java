package com.teltatra.engine.motion;

/**
 * Something that moves a view and reports its current zoom.
 */
public interface MotionSource {
    float getZoom();
}
