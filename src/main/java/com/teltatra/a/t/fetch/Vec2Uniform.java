/*
 * Uniform value for type code 7 in UniformManager.createUniform, with a two-float array that
 * starts zeroed beside name and raw value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class Vec2Uniform
extends UniformValue {
  public float[] vec2Data = new float[2];

  public static Vec2Uniform of(NamedRecord dataDescription, Object value) {
    return new Vec2Uniform().initVec2(dataDescription, value);
  }

  public final Vec2Uniform initVec2(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    return this;
  }
}
