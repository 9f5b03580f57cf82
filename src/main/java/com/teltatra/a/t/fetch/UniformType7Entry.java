/*
 * Entry that UniformManager.createEntry builds for type code 7, binding the record's text as name
 * and the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class UniformType7Entry
extends UniformEntry {
  public static UniformType7Entry of(NamedRecord dataDescription, Object value) {
    return new UniformType7Entry().init(dataDescription, value);
  }

  public final UniformType7Entry init(NamedRecord dataDescription, Object value) {
    super.bind(dataDescription, value);
    return this;
  }
}
