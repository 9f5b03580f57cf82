/*
 * Entry that UniformManager.createEntry builds for type code 4, binding the record's text as name
 * and the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class UniformType4Entry
extends UniformEntry {
  public static UniformType4Entry of(NamedRecord dataDescription, Object value) {
    return new UniformType4Entry().init(dataDescription, value);
  }

  public final UniformType4Entry init(NamedRecord dataDescription, Object value) {
    super.bind(dataDescription, value);
    return this;
  }
}
