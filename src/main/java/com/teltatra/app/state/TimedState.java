/*
 * Base for timed screens. advanceElapsed adds FrameTimer.smoothedDelta to elapsed, and isExpired
 * reports true once elapsed reaches duration. Subclasses supply tick and draw, while onStart,
 * onExpire, onPause, onResume and setVisible are empty here.
 */
package com.teltatra.app.state;

import com.teltatra.collections.FrameTimer;

public abstract class TimedState {
    public float duration = 0.0F;
    public float elapsed = 0.0F;

    public void resetElapsed() {
        elapsed = 0.0F;
    }

    public void onStart() {
    }

    public final void advanceElapsed() {
        elapsed += FrameTimer.smoothedDelta;
    }

    public boolean isExpired() {
        return elapsed >= duration;
    }

    public void onExpire() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setVisible(boolean b) {
    }

    public final TimedState asSelf() {
        return this;
    }

    public abstract void tick();

    public abstract void draw();
}
