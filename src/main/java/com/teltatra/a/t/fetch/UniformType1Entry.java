/*
 * Entry that UniformManager.createEntry builds for type code 1, binding the record's text as name
 * and the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class UniformType1Entry
extends UniformEntry {
  public static UniformType1Entry of(NamedRecord dataDescription, Object value) {
    return new UniformType1Entry().init(dataDescription, value);
  }

  public final UniformType1Entry init(NamedRecord dataDescription, Object value) {
    super.bind(dataDescription, value);
    return this;
  }
}
