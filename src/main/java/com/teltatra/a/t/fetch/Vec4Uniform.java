/*
 * Uniform value for type code 13 in UniformManager.createUniform, with a four-float array that
 * starts zeroed beside name and raw value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class Vec4Uniform
extends UniformValue {
  public float[] vec4Data = new float[4];

  public static Vec4Uniform of(NamedRecord dataDescription, Object value) {
    return new Vec4Uniform().initVec4(dataDescription, value);
  }

  public final Vec4Uniform initVec4(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    return this;
  }
}
