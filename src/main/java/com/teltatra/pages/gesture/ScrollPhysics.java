/*
 * Simulates a one-dimensional scroll value that follows a drag, then coasts with velocity and
 * springs back when it passes min or max. It keeps two values: target, moved directly by drags and
 * by velocity, and position, which eases toward target each frame and is what callers read. The
 * expected sequence is beginDrag, updateDrag per move, endDrag, with update once per frame using
 * FrameTimer.smoothedDelta. initConstants must run before update or endDrag, because the static
 * tuning constants start at zero.
 */
package com.teltatra.pages.gesture;

import com.teltatra.collections.FrameTimer;
import com.teltatra.rfnative.rflib.MathUtil;

public class ScrollPhysics {
    public static float bounceDamping;
    public boolean dragging;
    public float dragStartPosition;
    public float dragStartY;
    public static float edgeDamping;
    public static float edgeStiffness;
    /**
     * Only bit 1 is read here; it makes a fixed range ignore input and updates.
     */
    public int flags;
    public float maxValue;
    public float minValue;
    public float position;
    public static float restThreshold;
    public static float springStiffness;
    public float target;
    public float velocity;

    public static void initConstants() {
        bounceDamping = 4.0f;
        springStiffness = 23.0f;
        edgeDamping = 10.0f;
        edgeStiffness = 18.0f;
        restThreshold = 0.01f;
    }

    public static ScrollPhysics create(float minValue, float maxValue, int flags) {
        return new ScrollPhysics().init(minValue, maxValue, flags);
    }

    public final ScrollPhysics init(float minValue, float maxValue, int flags) {
        this.position = 0.0f;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.flags = flags;
        this.dragging = false;
        return this;
    }

    public final float getPosition() {
        return this.position;
    }

    public final boolean isFixed() {
        return this.minValue == this.maxValue;
    }

    /**
     * Clamps into [min, max] and snaps target there with zero velocity, stopping any motion; it
     * returns the argument as given, not the stored position.
     */
    public final float setPosition(float value) {
        if (value < this.minValue) {
            this.position = this.minValue;
        } else if (value > this.maxValue) {
            this.position = this.maxValue;
        } else {
            this.position = value;
        }
        this.target = this.position;
        this.velocity = 0.0f;
        return value;
    }

    // With flag bit 1 set, an empty range (min == max) ignores all input and updates.
    public final void beginDrag(float y) {
        if ((this.flags & 1) == 0 || !isFixed()) {
            this.dragStartY = y;
            this.dragStartPosition = this.position;
            this.target = this.position;
            this.dragging = true;
        }
    }

    public final void updateDrag(float y) {
        if ((this.flags & 1) == 0 || !isFixed()) {
            // Moving the pointer down (y increasing) lowers the target, so the content follows the
            // finger.
            float newTarget = this.dragStartPosition - (y - this.dragStartY);
            if (newTarget < this.minValue) {
                // Past a bound only half the overshoot is applied, giving rubber-band resistance:
                // min=0, start position 10, drag of +30 gives raw -20 and target -10.
                newTarget = this.minValue - (this.minValue - newTarget) * 0.5f;
            }
            if (newTarget > this.maxValue) {
                newTarget = this.maxValue + (newTarget - this.maxValue) * 0.5f;
            }
            this.target = newTarget;
        }
    }

    public final void endDrag(float startY) {
        if ((this.flags & 1) == 0 || !isFixed()) {
            // Release velocity comes from the gap between target and the lagging position: a gap
            // of 2 with stiffness 23 gives velocity 46.
            this.velocity = (this.target - this.position) * springStiffness;
            this.dragging = false;
        }
    }

    public final void update() {
        if ((this.flags & 1) == 0 || !isFixed()) {
            float distance;
            // While dragging, the target belongs to the pointer and only the position catch-up
            // below runs.
            if (!this.dragging) {
                distance = this.velocity * FrameTimer.smoothedDelta;
                float damping;
                if (this.target < this.minValue) {
                    // Below min, if this frame's step reaches min the target lands exactly on it
                    // and stops; otherwise a pull proportional to the overshoot is added to
                    // velocity. The max side below mirrors this.
                    if (this.target + distance >= this.minValue) {
                        this.velocity = 0.0f;
                        distance = this.minValue - this.target;
                    } else {
                        this.velocity += (this.minValue - this.target) * edgeStiffness * FrameTimer.smoothedDelta;
                    }
                }
                if (this.target > this.maxValue) {
                    if (this.target + distance <= this.maxValue) {
                        this.velocity = 0.0f;
                        distance = this.maxValue - this.target;
                    } else {
                        this.velocity -= (this.target - this.maxValue) * edgeStiffness * FrameTimer.smoothedDelta;
                    }
                }
                this.target += distance;
                // Moving further out of bounds uses edgeDamping (10) instead of bounceDamping (4),
                // so escaping slows harder than returning.
                if ((this.target < this.minValue && this.velocity < 0.0f) || (this.target > this.maxValue && this.velocity > 0.0f)) {
                    damping = edgeDamping;
                } else {
                    damping = bounceDamping;
                }
                // Velocity loses damping*delta of itself each frame: damping 4 at delta 0.016
                // removes about 6.4%.
                this.velocity -= damping * this.velocity * FrameTimer.smoothedDelta;
                // Small in-bounds velocities are zeroed so coasting ends instead of decaying
                // forever.
                if (this.target >= this.minValue && this.target <= this.maxValue && MathUtil.absFloat(this.velocity) < restThreshold) {
                    this.velocity = 0.0f;
                }
            }
            distance = this.target - this.position;
            if (distance != 0.0f) {
                // Each frame covers springStiffness*delta of the remaining gap: at delta 0.016
                // that is 0.368, so a gap of 10 moves 3.68.
                float step = (springStiffness * distance) * FrameTimer.smoothedDelta;
                // Never overshoot the target
                this.position += MathUtil.absFloat(step) > MathUtil.absFloat(distance) ? distance : step;
            }
        }
    }
}
