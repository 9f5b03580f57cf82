package com.teltatra.motion;

/**
 * Told when the effects it registered with an Interpolator are ready.
 */
public interface Renderable {
    void spawnCentered();
}
