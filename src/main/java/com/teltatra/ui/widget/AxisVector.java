/*
 * Keeps two floats so that callers can work in flow terms. After reset, primary holds the first
 * value when axis is 0 and the second value for any other axis, and secondary holds the other one.
 * getMainValue and getCrossValue return the first and second values whatever the axis.
 */
package com.teltatra.ui.widget;

// Holds a size as a main-axis and a cross-axis value, mapped from width and height by the axis.
public class AxisVector {

    public final AxisVector initVector() {
        return this;
    }

    public static AxisVector create() {
        return new AxisVector().initVector();
    }

    /**
     * Axis 0 stores the value in primary and any other axis stores it in secondary; the value is
     * returned unchanged.
     */
    public final float setPrimaryValue(float val) {
        if (axis == 0) {
            this.primary = val;
        } else {
            this.secondary = val;
        }
        return val;
    }

    public final float setSecondaryValue(float val) {
        if (axis == 0) {
            this.secondary = val;
        } else {
            this.primary = val;
        }
        return val;
    }

    /**
     * Example: reset(1, 10, 20) leaves primary 20 and secondary 10, and getMainValue then returns
     * 10, the first argument.
     */
    public final void reset(int axis, float mainVal, float crossVal) {
        this.primary = this.secondary = 0.0F;
        this.axis = axis;

        setPrimaryValue(mainVal);
        setSecondaryValue(crossVal);
    }

    public final float getMainValue() {
        return this.axis == 0 ? this.primary : this.secondary;
    }

    public final float getCrossValue() {
        return this.axis == 0 ? this.secondary : this.primary;
    }

    public int axis;
    public float primary;
    public float secondary;
}
