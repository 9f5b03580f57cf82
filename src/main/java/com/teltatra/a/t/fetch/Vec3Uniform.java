/*
 * Uniform value for type code 9 in UniformManager.createUniform, with a three-float array that
 * starts zeroed beside name and raw value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class Vec3Uniform
extends UniformValue {
  public float[] vec3Data = new float[3];

  public static Vec3Uniform of(NamedRecord dataDescription, Object value) {
    return new Vec3Uniform().initVec3(dataDescription, value);
  }

  public final Vec3Uniform initVec3(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    return this;
  }
}
