/*
 * Quaternion with x, y, z and w fields whose factories obtain instances from QuaternionPool or the
 * heap, plus a shared instance that set copies away from instead of overwriting. fromEuler builds
 * one from three angles for Matrix4.fromEuler.
 */
package com.teltatra.math2;

import com.teltatra.engine.QuaternionPool;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;

public class Quaternion {
    public static Quaternion instance;
    public float z;
    public float w;
    public float x;
    public float y;
    public static Quaternion of(float x, float y, float z, float w) {
        return Quaternion.obtain().setAll(x, y, z, w);
    }
    public final Quaternion copy() {
        return obtain().set(this);
    }
    public final Quaternion set(Quaternion src) {
        Quaternion target = this;
        // With src equal to this, nothing changes and this is returned; otherwise callers must
        // keep the return value.
        if (src != this) {
            // The shared instance is never overwritten; a fresh quaternion receives the copy instead.
            if (this == Quaternion.instance) {
                target = new Quaternion();
            }
            target.x = src.x;
            target.y = src.y;
            target.z = src.z;
            target.w = src.w;
        }
        return target;
    }
    public final Quaternion setAll(float x, float y, float z, float w) {
       this.x = x;
       this.y = y;
       this.z = z;
       this.w = w;
       return this;
    }
    public static void initInstance() {
        instance = new Quaternion();
    }
    /**
     * Comes from QuaternionPool when pooling is enabled. The fields are not cleared here.
     */
    public static Quaternion obtain() {
        return TaskRunner.isPoolingEnabled() ? QuaternionPool.obtain() : new Quaternion();
    }
    /**
     * Each angle is halved, then its sine and cosine come from MathUtil: m10 and m20 for z, m11
     * and m21 for y, m12 and m22 for x. The four mixed products become x, y, z and w of the
     * result. Example: if sinTurnsFloat(0) is 0 and cosTurnsFloat(0) is 1, zero angles give (0, 0,
     * 0, 1).
     */
    public static Quaternion fromEuler(float x, float y, float z) {
        float m00 = 0.5f * z;
        float m10 = MathUtil.sinTurnsFloat(m00);
        float m20 = MathUtil.cosTurnsFloat(m00);
        float m01 = 0.5f * y;
        float m11 = MathUtil.sinTurnsFloat(m01);
        float m21 = MathUtil.cosTurnsFloat(m01);
        float m02 = 0.5f * x;
        float m12 = MathUtil.sinTurnsFloat(m02);
        float m22 = MathUtil.cosTurnsFloat(m02);
        float i0 = m22 * m11 * m20 + m12 * m21 * m10;
        float i1 = m12 * m21 * m20 - m22 * m11 * m10;
        float i2 = m22 * m21 * m10 - m12 * m11 * m20;
        float i3 = m20 * (m21 * m22) + m10 * (m12 * m11);
        return Quaternion.of(i0, i1, i2, i3);
    }
}
