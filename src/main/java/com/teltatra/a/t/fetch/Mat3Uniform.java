/*
 * Uniform value for type code 15 in UniformManager.createUniform; beside name and raw value it
 * carries a nine-float array that starts zeroed.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class Mat3Uniform
extends UniformValue {
  public float[] mat3Data = new float[9];

  public static Mat3Uniform of(NamedRecord dataDescription, Object value) {
    return new Mat3Uniform().initMat3(dataDescription, value);
  }

  public final Mat3Uniform initMat3(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    return this;
  }
}
