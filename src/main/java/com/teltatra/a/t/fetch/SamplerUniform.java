/*
 * Uniform value that UniformManager.createUniform builds for type code 18, holding the record's
 * text as name plus the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class SamplerUniform
extends UniformValue {
  public static SamplerUniform of(NamedRecord dataDescription, Object value) {
    return new SamplerUniform().initSampler(dataDescription, value);
  }

  public final SamplerUniform initSampler(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    return this;
  }
}
