/*
 * Uniform value that UniformManager.createUniform builds for type code 31, holding the record's
 * text as name plus the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class UintUniform
extends UniformValue {
  public static UintUniform of(NamedRecord dataDescription, Object value) {
    return new UintUniform().initUint(dataDescription, value);
  }

  public final UintUniform initUint(NamedRecord dataDescription, Object value) {
    super.init(dataDescription, value);
    return this;
  }
}
