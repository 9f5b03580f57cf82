/*
 * Four-by-four float matrix with sixteen public fields and factories that draw instances from
 * Matrix4Pool or the heap through obtain. A static shared instance is guarded by set, which copies
 * into a fresh matrix instead of writing into it, so callers must keep the value set returns.
 * fromQuaternion and fromEuler build rotation matrices laid out for Vector3.transform, which
 * multiplies a row vector and takes translation from row 3.
 */
package com.teltatra.math2;

import com.teltatra.engine.Matrix4Pool;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;

public class Matrix4 {
    public static Matrix4 instance;
    public float m00;
    public float m01;
    public float m02;
    public float m03;
    public float m10;
    public float m11;
    public float m12;
    public float m13;
    public float m20;
    public float m21;
    public float m22;
    public float m23;
    public float m30;
    public float m31;
    public float m32;
    public float m33;
    public final Matrix4 setAll(float i00, float i01, float i02, float i03, float i10, float i11, float i12, float i13, float i20, float i21, float i22, float i23, float i30, float i31, float i32, float i33) {
       m00 = i00;
       m01 = i01;
       m02 = i02;
       m03 = i03;
       m10 = i10;
       m11 = i11;
       m12 = i12;
       m13 = i13;
       m20 = i20;
       m21 = i21;
       m22 = i22;
       m23 = i23;
       m30 = i30;
       m31 = i31;
       m32 = i32;
       m33 = i33;
       return this;
    }
    /**
     * Uses obtain, so the copy comes from Matrix4Pool when pooling is enabled. All sixteen fields
     * are then overwritten from this.
     */
    public final Matrix4 copy() {
        return obtain().set(this);
    }
    /**
     * Creates the shared matrix that set refuses to overwrite; calling again replaces it.
     */
    public static void initInstance() {
        instance = new Matrix4();
    }
    /**
     * Pooled matrices are not cleared here; every factory in this class overwrites all sixteen
     * fields right after.
     */
    public static Matrix4 obtain() {
        return TaskRunner.isPoolingEnabled() ? Matrix4Pool.obtain() : new Matrix4();
    }
    public static Matrix4 of(float i00, float i01, float i02, float i03, float i10, float i11, float i12, float i13, float i20, float i21, float i22, float i23, float i30, float i31, float i32, float i33) {
        return obtain().setAll(i00, i01, i02, i03, i10, i11, i12, i13, i20, i21, i22, i23, i30, i31, i32, i33);
    }
    /**
     * Each local holds one product of two components. The upper three-by-three is a pure rotation
     * only for a unit quaternion. Example: x = y = z = 0 and w = 1 make every product zero, so the
     * result is the identity.
     */
    public static Matrix4 fromQuaternion(Quaternion quaternion) {
        float m00 = quaternion.x * quaternion.x;
        float m11 = quaternion.y * quaternion.y;
        float m22 = quaternion.z * quaternion.z;
        float m01 = quaternion.x * quaternion.y;
        float m23 = quaternion.z * quaternion.w;
        float m20 = quaternion.z * quaternion.x;
        float m13 = quaternion.y * quaternion.w;
        float m12 = quaternion.y * quaternion.z;
        float m03 = quaternion.x * quaternion.w;
        return Matrix4.of(1f - 2f * (m11 + m22), 2f * (m01 + m23), 2f * (m20 - m13), 0f,
                    2f * (m01 - m23), 1f - 2f * (m22 + m00), 2f * (m12 + m03), 0f,
                    2f * (m20 + m13), 2f * (m12 - m03), 1f - 2f * (m00 + m11), 0f,
                    0f, 0f, 0f, 1f);
    }
    /**
     * The quaternion is copied through obtain before conversion; neither it nor the copy is
     * returned.
     */
    public static Matrix4 fromEuler(float x, float y, float z) {
        return Matrix4.fromQuaternion(Quaternion.fromEuler(x, y, z).copy());
    }
    public final Matrix4 set(Matrix4 src) {
        Matrix4 target = this;
        // With src equal to this, nothing is written and this is returned.
        if (src != this) {
            // The shared instance is never overwritten; a fresh matrix receives the copy instead.
            if (this == Matrix4.instance) {
                target = new Matrix4();
            }
            target.m00 = src.m00;
            target.m01 = src.m01;
            target.m02 = src.m02;
            target.m03 = src.m03;
            target.m10 = src.m10;
            target.m11 = src.m11;
            target.m12 = src.m12;
            target.m13 = src.m13;
            target.m20 = src.m20;
            target.m21 = src.m21;
            target.m22 = src.m22;
            target.m23 = src.m23;
            target.m30 = src.m30;
            target.m31 = src.m31;
            target.m32 = src.m32;
            target.m33 = src.m33;
        }
        return target;
    }
}
