/*
 * Uniform value for type code 11 in UniformManager.createUniform, with a four-float array that
 * starts zeroed beside the name and raw value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class Vec4ArrayUniform
extends UniformValue {
  public float[] vec4ArrayData = new float[4];

  public static Vec4ArrayUniform of(NamedRecord dataDescription, Object value) {
    return new Vec4ArrayUniform().initVec4Array(dataDescription, value);
  }

  public final Vec4ArrayUniform initVec4Array(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    return this;
  }
}
