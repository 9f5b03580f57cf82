/*
 * Uniform value that UniformManager.createUniform builds for type code 1, holding the record's
 * text as name and the raw value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class IntUniform
extends UniformValue {
  public static IntUniform of(NamedRecord dataDescription, Object value) {
    return new IntUniform().initInt(dataDescription, value);
  }

  public final IntUniform initInt(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    return this;
  }
}
