/*
 * Uniform value that UniformManager.createUniform builds for type code 5, holding the record's
 * text as name plus the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class FloatUniform
extends UniformValue {
  public static FloatUniform of(NamedRecord dataDescription, Object value) {
    return new FloatUniform().initFloat(dataDescription, value);
  }

  public final FloatUniform initFloat(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    return this;
  }
}
