/*
 * Entry that UniformManager.createEntry builds for type code 5, binding the record's text as name
 * and the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class UniformType5Entry
extends UniformEntry {
  public static UniformType5Entry of(NamedRecord dataDescription, Object value) {
    return new UniformType5Entry().init(dataDescription, value);
  }

  public final UniformType5Entry init(NamedRecord dataDescription, Object value) {
    super.bind(dataDescription, value);
    return this;
  }
}
