/*
 * Animates a float from start to end over a duration with an easing curve, one advance call per
 * step. configure precomputes change and 1/duration; advance counts down an optional delay, adds
 * time, clamps at both ends and otherwise evaluates the easing chosen by easingType 0 to 7, where
 * 0 is linear. update advances by FrameTimer.smoothedDelta, and finished and isNear let callers
 * detect completion.
 */
package com.teltatra.pages.gesture;

import com.teltatra.collections.FrameTimer;
import com.teltatra.rfnative.rflib.MathUtil;

public class Tween {
    public float value;
    public float start;
    public float change;
    public float duration;
    public float invDuration;
    public float elapsed;
    public int easingType;
    public boolean finished;
    public float delay;

    public static Tween create(float start, float end, float duration, int easingType) {
        return new Tween().setup(start, end, duration, easingType);
    }

    public final void advance(float deltaTime) {
        if (this.delay > 0.0f) {
            // Once the delay runs out, that frame's whole delta still counts toward elapsed.
            this.delay -= deltaTime;
            if (this.delay > 0.0f) {
                return;
            }
        }
        this.elapsed += deltaTime;
        // Reaching the duration snaps value exactly to the end, so curves that miss it slightly
        // still finish exact.
        if (this.elapsed >= this.duration) {
            this.elapsed = this.duration;
            this.value = this.start + this.change;
            this.finished = true;
        } else if (this.elapsed <= 0.0f) {
            this.elapsed = 0.0f;
            this.value = this.start;
        } else {
            // Unknown easing types leave value at its previous value.
            switch (this.easingType) {
                case 0:
                    this.value = this.start + ((this.elapsed * this.invDuration) * this.change);
                    return;
                case 1:
                    this.value = easeInBack(this.elapsed);
                    return;
                case 2:
                    this.value = easeOutBack(this.elapsed);
                    return;
                case 3:
                    this.value = easeOutStrong(this.elapsed);
                    return;
                case 4:
                    this.value = easeOutBounce(this.elapsed);
                    return;
                case 5:
                    this.value = easeOutElastic(this.elapsed);
                    return;
                case 6:
                    this.value = easeInExpo(this.elapsed);
                    return;
                case 7:
                    this.value = easeOutExpo(this.elapsed);
                    return;
                default:
                    return;
            }
        }
    }

    public final Tween setup(float start, float end, float duration, int easingType) {
        // delay is cleared only here, so calling configure alone keeps a pending delay.
        this.delay = 0.0f;
        configure(start, end, duration, easingType);
        return this;
    }

    public final float easeInBack(float time) {
        float t = this.invDuration * time;
        // Dips below start before rising: t=0.5 gives (1.35079-1.70158)*0.25 ≈ -0.088 of the
        // change.
        return ((t * (1.70158f + 1.0f)) - 1.70158f) * (this.change * t * t) + this.start;
    }

    public final float easeOutBack(float time) {
        float t = (this.invDuration * time) - 1.0f;
        // Overshoots the end before settling: t=0.8 (shifted to -0.2) gives
        // 1+(1.70158-0.54032)*0.04 ≈ 1.046 of the change.
        return ((1.70158f + t * (1.70158f + 1.0f)) * (t * t) + 1.0f) * this.change + this.start;
    }

    public final float easeOutBounce(float time) {
        float t = this.invDuration * time;
        // Four parabolic arcs whose floors rise to 0.75, 0.9375 and 0.984375 of the change; at
        // t=0.2 the value is 7.5625*0.04 ≈ 0.30 of the change.
        if (t < 0.36363637f) {
            return t * (7.5625f * t) * this.change + this.start;
        }
        if (t < 0.72727275f) {
            t -= 0.54545456f;
            return (((t * (7.5625f * t)) + 0.75f) * this.change) + this.start;
        } else if (t < 0.90909094f) {
            t -= 0.8181818f;
            return (((t * t) * 7.5625f) + 0.9375f) * this.change + this.start;
        } else {
            t -= 0.95454544f;
            return (((t * t) * 7.5625f) + 0.984375f) * this.change + this.start;
        }
    }

    public final float easeOutElastic(float time) {
        float t = this.invDuration * time;
        float da = this.change;
        // The swing amplitude is scaled by 2^(-10t), halving every tenth of the duration, around
        // the end value.
        float d = this.duration * 0.3f;
        return (MathUtil.sinTurnsFloat(((t * this.duration) - (0.25f * d)) / d) * (da * MathUtil.pow(2.0f, (-10.0f * t)))) + this.change + this.start;
    }

    public final float easeOutExpo(float time) {
        // At t=1 the bracket is 1-2^-10 ≈ 0.99902, and times 1.001 that is ≈ 1.00002 of the
        // change.
        return this.change * 1.001f * (-MathUtil.pow(2.0f, -10.0f * time * this.invDuration) + 1.0f) + this.start;
    }

    public final float easeInExpo(float time) {
        // At t=0 the power is 2^-10 ≈ 0.00098, and subtracting 0.001 of the change puts the start
        // about 0.00002 of the change below start.
        return this.change * MathUtil.pow(2.0f, 10.0f * (this.invDuration * time - 1.0f)) + this.start - this.change * 0.001f;
    }

    public final float getEnd() {
        return this.start + this.change;
    }

    public final float getStart() {
        return this.start;
    }

    /**
     * Compares value with the end rather than checking finished, so an overshooting curve can pass
     * this test before it finishes.
     */
    public final boolean isNear(float threshold) {
        return MathUtil.absFloat(this.value - getEnd()) <= threshold;
    }

    public final void configure(float start, float end, float duration, int easingType) {
        this.easingType = easingType;
        this.start = start;
        this.change = end - start;
        this.duration = duration;
        // A zero or negative duration gives invDuration 0 instead of dividing by zero.
        this.invDuration = duration > 0.0f ? 1.0f / duration : 0.0f;
        this.elapsed = 0.0f;
        this.value = start;
        this.finished = false;
        // With no pending delay, zero duration completes at once: advance(0) finds elapsed >=
        // duration, sets the end value and marks finished.
        if (duration == 0.0f) {
            advance(0.0f);
        }
    }

    public final void update() {
        advance(FrameTimer.smoothedDelta);
    }

    public final float easeOutStrong(float time) {
        // Same shape as easeOutBack with an overshoot of 4: t=0.8 gives 1+(4-1)*0.04 = 1.12 of the
        // change.
        float t = (this.invDuration * time) - 1.0f;
        return ((4.0f + t * (4.0f + 1.0f)) * (t * t) + 1.0f) * this.change + this.start;
    }
}
