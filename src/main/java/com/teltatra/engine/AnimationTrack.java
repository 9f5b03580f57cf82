/*
 * Moves a 2D point between keyframes over time. Frames live in a growable pool whose slot 0 starts
 * as a copy of the target point. playBetween or play starts a timed move, and advance must be
 * called each tick to ease current toward the destination frame. The duration is the distance
 * between the frames divided by a speed, so at equal speed a longer move takes longer.
 */
package com.teltatra.engine;

import com.teltatra.app.util.MathUtils;
import com.teltatra.collections.GrowableVec2Array;

public class AnimationTrack {

    public Vec2 current;
    public GrowableVec2Array pool;
    public int fromIndex;
    public float progress;
    public float duration;
    public Vec2 target;
    public int toIndex;
    public float remaining;

    /**
     * Returns true only on the tick that finishes a move. When idle (remaining is zero) it changes
     * nothing and returns false.
     */
    public final boolean advance(float deltaTime) {
        if(remaining > 0.0f) {
            remaining -= deltaTime;
            // Overshoot is clamped, so the point lands exactly on the destination frame.
            if(remaining <= 0.0f) {
                remaining = 0.0f;
                progress = 1.0f;
                current.copyFrom(getFrame(toIndex));
                return true;
            }
            // The elapsed fraction is eased. For example, duration 2 with remaining 0.5 gives a
            // fraction of 0.75 before smoothLerp.
            progress = MathUtils.smoothLerp(0.0f, 1.0f, (duration - remaining) / duration);
            current.lerp(progress, getFrame(fromIndex), getFrame(toIndex));
        }
        return false;
    }

    public final void playBetween(int from, int to, float speed) {
        setToIndexOnly(to);
        setFromIndex(from);
        // This is measured after setFromIndex, which may rewrite frame 0. A distance of 100 at
        // speed 50 gives a duration of 2, in the same units as deltaTime.
        duration = getFrame(fromIndex).distanceTo(getFrame(to)) / speed;
        remaining = duration;
        progress = 0.0f;
    }

    public final Vec2 getFrame(int index) {
        return pool.get(index);
    }

    public static AnimationTrack create(Vec2 target2) {
        AnimationTrack result = new AnimationTrack();
        result.attach(target2);
        return result;
    }

    public final AnimationTrack attach(Vec2 target2) {
        init(target2);
        return this;
    }

    public final void stopAnimation() {
        remaining = 0.0f;
    }

    public final void setToIndexOnly(int value) {
        toIndex = value;
    }

    public final void init(Vec2 target2) {
        pool = GrowableVec2Array.create();
        // Both indexes start at -1 (0xFFFFFFFF as an int) until a move is set up.
        fromIndex = 0xFFFFFFFF;
        toIndex = 0xFFFFFFFF;
        remaining = 0.0f;
        duration = 0.0f;
        progress = 0.0f;
        target = target2;
        current = (Vec2)target2.copy();
        // Frame 0 starts as a second copy of the target, separate from current.
        allocate((Vec2)target2.copy());
    }

    /**
     * Returns the new frame's index, which is one less than the pool size after adding.
     */
    public final int allocate(Vec2 t) {
        pool.add(t);
        return pool.getSize() - 1;
    }

    public final void play(int index, float speed) {
        playBetween(0, index, speed);
    }

    public final Vec2 getCurrent() {
        return current;
    }

    public final void setFromIndex(int value) {
        fromIndex = value;
        // Index 0 is the live start slot: it takes the current point, so play always starts from
        // wherever the point is now. Any other index moves current onto that frame.
        if(fromIndex == 0) {
            getFrame(0).copyFrom(current);
        }
        else {
            current.copyFrom(getFrame(fromIndex));
        }
    }

    /**
     * Jumps straight to the frame and cancels any move in progress.
     */
    public final void setToIndex(int value) {
        current.copyFrom(getFrame(value));
        toIndex = value;
        stopAnimation();
    }
}
