/*
 * Mutable box for one float, with a setter that returns the holder for chaining.
 */
package com.teltatra.engine;

public class FloatHolder {
    public float value;

    public static FloatHolder of(float f) {
        return new FloatHolder().setValue(f);
    }

    public final FloatHolder setValue(float f) {
        this.value = f;
        return this;
    }
}
