/*
 * Three-float vector whose static arithmetic returns new vectors from Vector3.of and never writes
 * to its arguments. Instances come from Vector3Pool or the heap through obtain. A shared instance
 * fills arrays made by newArray, and set copies into a fresh vector instead of writing into it,
 * which is how setAt turns a shared slot into its own object.
 */
package com.teltatra.math2;

import com.teltatra.engine.Vector3Pool;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;

public class Vector3 {
    public static Vector3 instance;
    public float z;
    public float x;
    public float y;
    public static Vector3 divide(Vector3 lhs, float divisor) {
        return Vector3.of(lhs.x / divisor, lhs.y / divisor, lhs.z / divisor);
    }
    public static float dot(Vector3 lhs, Vector3 rhs) {
        float m0 = lhs.x * rhs.x;
        float m1 = lhs.y * rhs.y;
        float m2 = lhs.z * rhs.z;
        return m0 + m1 + m2;
    }
    /**
     * Example: (1, 0, 0) cross (0, 1, 0) gives (0*0 - 0*1, 0*0 - 1*0, 1*1 - 0*0) = (0, 0, 1).
     */
    public static Vector3 cross(Vector3 lhs, Vector3 rhs) {
        float x = (lhs.y * rhs.z) - (lhs.z * rhs.y);
        float y = (lhs.z * rhs.x) - (lhs.x * rhs.z);
        float z = (lhs.x * rhs.y) - (lhs.y * rhs.x);
        return Vector3.of(x, y, z);
    }
    /**
     * Treats vec as (x, y, z, 1) times the matrix, so row 3 adds translation and column 3 yields
     * w; the result is divided by w. Example: identity with m30 = 5 maps (1, 2, 3) to (6, 2, 3)
     * since w = 1. A w of 0 gives infinite or NaN components.
     */
    public static Vector3 transform(Vector3 vec, Matrix4 mat) {
        float m00 = vec.x * mat.m00;
        float m10 = vec.y * mat.m10;
        float m20 = vec.z * mat.m20;
        float x = (m00 + m10 + m20) + mat.m30;
        float m01 = vec.x * mat.m01;
        float m11 = vec.y * mat.m11;
        float m21 = vec.z * mat.m21;
        float y = (m01 + m11 + m21) + mat.m31;
        float m02 = vec.x * mat.m02;
        float m12 = vec.y * mat.m12;
        float m22 = vec.z * mat.m22;
        float z = (m02 + m12 + m22) + mat.m32;
        float m03 = vec.x * mat.m03;
        float m13 = vec.y * mat.m13;
        float m23 = vec.z * mat.m23;
        float w = (m03 + m13 + m23) + mat.m33;
        x *= 1f / w;
        y *= 1f / w;
        z *= 1f / w;
        return Vector3.of(x, y, z);
    }
    public static Vector3 add(Vector3 lhs, Vector3 rhs) {
        return Vector3.of(lhs.x + rhs.x, lhs.y + rhs.y, lhs.z + rhs.z);
    }
    public static Vector3 scale(Vector3 vec, float scalar) {
        return Vector3.of(scalar * vec.x, scalar * vec.y, scalar * vec.z);
    }
    /**
     * Every slot holds the same shared instance, or null if initInstance has not run. Write slots
     * through setAt; changing fields on an unwritten slot changes that one shared vector for every
     * slot.
     */
    public static Vector3[] newArray(int length) {
        Vector3[] temp = new Vector3[length];
        for (int idx = 0; idx < length; idx++) {
            temp[idx] = Vector3.instance;
        }
        return temp;
    }
    public static Vector3 setAt(Vector3[] arr, int idx, Vector3 value) {
        // On the first write, set returns a fresh vector because the slot is the shared instance;
        // storing the result keeps the slot pointing at it.
        arr[idx] = arr[idx].set(value);
        return arr[idx];
    }
    public static Vector3 of(float x, float y, float z) {
        return Vector3.obtain().setAll(x, y, z);
    }
    public final float lengthSquared() {
        float m0 = this.x * this.x;
        float m1 = this.y * this.y;
        float m2 = this.z * this.z;
        return m0 + m1 + m2;
    }
    public final float length() {
        float s = this.lengthSquared();
        return MathUtil.sqrtFloat(s);
    }
    /**
     * A zero-length input returns a copy of itself instead of dividing by zero. Example: (3, 4, 0)
     * has length 5, so the result is (0.6, 0.8, 0).
     */
    public static Vector3 normalize(Vector3 vec) {
       float mag = vec.length();
       if (mag == 0f) {
           return Vector3.of(vec.x, vec.y, vec.z);
       }
       else {
           float invMag = 1f / mag;
           return Vector3.of(invMag * vec.x, invMag * vec.y, invMag * vec.z);
       }
    }
    public final Vector3 copy() {
        return Vector3.obtain().set(this);
    }
    public final Vector3 set(Vector3 src) {
        Vector3 target = this;
        if (src != this) {
            // The shared instance is never overwritten; a fresh vector receives the copy instead.
            if (this == Vector3.instance) {
                target = new Vector3();
            }
            target.x = src.x;
            target.y = src.y;
            target.z = src.z;
        }
        return target;
    }
    public static void initInstance() {
        instance = new Vector3();
    }
    public static Vector3 subtract(Vector3 lhs, Vector3 rhs) {
        return Vector3.of(lhs.x - rhs.x, lhs.y - rhs.y, lhs.z - rhs.z);
    }
    /**
     * Comes from Vector3Pool when pooling is enabled. The fields are not cleared here.
     */
    public static Vector3 obtain() {
        return TaskRunner.isPoolingEnabled() ? Vector3Pool.obtain() : new Vector3();
    }
    public final Vector3 setAll(float x, float y, float z) {
       this.x = x;
       this.y = y;
       this.z = z;
       return this;
    }
    public static Vector3 multiply(Vector3 lhs, Vector3 rhs) {
        return Vector3.of(lhs.x * rhs.x, lhs.y * rhs.y, lhs.z * rhs.z);
    }
}
