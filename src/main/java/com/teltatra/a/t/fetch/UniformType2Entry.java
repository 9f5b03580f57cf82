/*
 * Entry that UniformManager.createEntry builds for type code 2, binding the record's text as name
 * and the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class UniformType2Entry
extends UniformEntry {
  public static UniformType2Entry of(NamedRecord dataDescription, Object value) {
    return new UniformType2Entry().init(dataDescription, value);
  }

  public final UniformType2Entry init(NamedRecord dataDescription, Object value) {
    super.bind(dataDescription, value);
    return this;
  }
}
