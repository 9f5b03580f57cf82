/*
 * Wraps a float array. setValues keeps the caller's array itself, so later changes to it show
 * through.
 */
package com.teltatra.engine;

public class FloatData {
    public float[] values;

    public static FloatData of(float[] values2) {
        FloatData floatData = new FloatData();
        return floatData.setValues(values2);
    }

    public final FloatData setValues(float[] values2) {
        this.values = values2;
        return this;
    }
}
