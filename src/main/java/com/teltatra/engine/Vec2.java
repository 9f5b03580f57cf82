/*
 * Two-float vector implementing the FluentBase2 operations. Each operation casts its argument to
 * Vec2, so any other type fails with ClassCastException. copy returns a new vector at (0, 0), and
 * copyFrom fills in the values. Example: lerp at 0.5 from (0, 0) to (10, 20) gives (5, 10), and
 * distanceTo from (0, 0) to (3, 4) is 5.
 */
package com.teltatra.engine;

import com.teltatra.rfnative.rflib.MathUtil;

public class Vec2 extends FluentBase2 {
    public float x = 0.0F;
    public float y = 0.0F;

    public static Vec2 create() {
        return new Vec2().reset();
    }

    public static Vec2 of(float x, float y) {
        return new Vec2().set(x, y);
    }

    public FluentBase2 copy() {
        return create();
    }

    public void copyFrom(FluentBase2 other) {
        this.x = ((Vec2) other).x;
        this.y = ((Vec2) other).y;
    }

    public void lerp(float v, FluentBase2 from, FluentBase2 to) {
        Vec2 fromV = (Vec2) from;
        Vec2 toV = (Vec2) to;
        x = (toV.x - fromV.x) * v + fromV.x;
        y = (toV.y - fromV.y) * v + fromV.y;
    }

    public float distanceTo(FluentBase2 other) {
        Vec2 other2 = (Vec2) other;
        return (float) (MathUtil.sqrt(
                        (other2.x - x) * (other2.x - x) + (other2.y - y) * (other2.y - y)));
    }

    public final Vec2 reset() {
        self();
        return this;
    }

    public final Vec2 set(float x, float y) {
        self();
        this.x = x;
        this.y = y;
        return this;
    }
}
