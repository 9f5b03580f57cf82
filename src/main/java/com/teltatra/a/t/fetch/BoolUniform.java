/*
 * Uniform value that UniformManager.createUniform builds for type code 3, holding the record's
 * text as name plus the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class BoolUniform
extends UniformValue {
  public static BoolUniform of(NamedRecord dataDescription, Object value) {
    return new BoolUniform().initBool(dataDescription, value);
  }

  public final BoolUniform initBool(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    return this;
  }
}
