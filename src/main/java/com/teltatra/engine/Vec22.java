/*
 * Mutable 2D float vector. Instance methods change x and y in place, while static helpers build
 * new vectors from their inputs. The angle helpers go through MathUtil.
 */
package com.teltatra.engine;

import com.teltatra.rfnative.rflib.MathUtil;

public class Vec22 {

    public float x;
    public float y;

    public final void add(Vec22 v) {
        x += v.x;
        y += v.y;
    }

    public final Vec22 setXY(float x2, float y2) {
        x = x2;
        y = y2;
        return this;
    }

    public final Vec22 reset() {
        return setXY(0.0f, 0.0f);
    }

    public final float length() {
        return MathUtil.sqrtFloat(x * x + y * y);
    }

    public final float lengthSquared() {
        return x * x + y * y;
    }

    /**
     * Returns the length from before the division. A zero vector gives NaN components, since 0/0
     * is NaN in float arithmetic.
     */
    public final float normalize() {
        float len = length();
        x /= len;
        y /= len;
        return len;
    }

    public final void subtractInPlace(Vec22 v) {
        x -= v.x;
        y -= v.y;
    }

    public final void multiplyInPlace(Vec22 v) {
        x *= v.x;
        y *= v.y;
    }

    /**
     * Same as setXY, but without returning the vector.
     */
    public final void assignXY(float x2, float y2) {
        x = x2;
        y = y2;
    }

    public final void sub(float x2, float y2) {
        x -= x2;
        y -= y2;
    }

    /**
     * Same as set, but without returning the vector.
     */
    public final void assign(Vec22 v) {
        x = v.x;
        y = v.y;
    }

    public final void scaleXY(float x2, float y2) {
        x *= x2;
        y *= y2;
    }

    public final void scale(float s) {
        x *= s;
        y *= s;
    }

    public final float dot(Vec22 v) {
        return x * v.x + y * v.y;
    }

    /**
     * Takes the cosine of the angle as the dot product over the product of the lengths. A
     * zero-length input makes that ratio NaN.
     */
    public static double angleBetween(Vec22 a, Vec22 b) {
        return MathUtil.acos(a.dot(b) / (a.length() * b.length()));
    }

    public static double angleOf(Vec22 vector) {
        return MathUtil.atan2Turns(vector.y, vector.x);
    }

    /**
     * A plain difference of the two angles, with no wrapping into a range.
     */
    public static double angleDifference(Vec22 a, Vec22 b) {
        return angleOf(b) - angleOf(a);
    }

    /**
     * For example, a = (0,0), b = (10,20) and t = 0.5 give (5,10). Values of t outside 0 to 1
     * extrapolate.
     */
    public static Vec22 lerp(Vec22 a, Vec22 b, float t) {
        return of(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
    }

    public static Vec22 subtract(Vec22 a, Vec22 b) {
        return of(a.x - b.x, a.y - b.y);
    }

    public static Vec22 copyOf(Vec22 v) {
        return new Vec22().set(v);
    }

    public static Vec22 of(float x, float y) {
        return new Vec22().setXY(x, y);
    }

    public static Vec22 zero() {
        return new Vec22().reset();
    }

    /**
     * Component-wise product, not a dot product.
     */
    public static Vec22 multiply(Vec22 a, Vec22 b) {
        return of(a.x * b.x, a.y * b.y);
    }

    // Smoothstep-eased interpolation between a and b.
    public final void smoothLerp(Vec22 a, Vec22 b, float t) {
        // t = 0.5 maps to 0.5 and t = 0.25 maps to 0.15625, so the result moves slowly near both
        // ends.
        float t2 = (t * t) * (3.0f - 2.0f * t);
        x = a.x + (b.x - a.x) * t2;
        y = a.y + (b.y - a.y) * t2;
    }

    public final Vec22 set(Vec22 v) {
        x = v.x;
        y = v.y;
        return this;
    }
}
