/*
 * Entry that UniformManager.createEntry builds for type code 6, binding the record's text as name
 * and the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class UniformType6Entry
extends UniformEntry {
  public static UniformType6Entry of(NamedRecord dataDescription, Object value) {
    return new UniformType6Entry().init(dataDescription, value);
  }

  public final UniformType6Entry init(NamedRecord dataDescription, Object value) {
    super.bind(dataDescription, value);
    return this;
  }
}
