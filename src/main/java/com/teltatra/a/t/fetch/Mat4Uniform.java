/*
 * Uniform value for type code 17, with a sixteen-float array beside the name and raw value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class Mat4Uniform
extends UniformValue {
  public float[] mat4Data = new float[16];

  public static Mat4Uniform of(NamedRecord dataDescription, Object value) {
    return new Mat4Uniform().initIdentity(dataDescription, value);
  }

  public final Mat4Uniform initIdentity(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    // Indices 0, 5, 10 and 15 form the four-by-four diagonal, so the array starts as the identity.
    this.mat4Data[0] = 1.0F;
    this.mat4Data[5] = 1.0F;
    this.mat4Data[10] = 1.0F;
    this.mat4Data[15] = 1.0F;
    return this;
  }
}
