/*
 * Entry that UniformManager.createEntry builds for type code 3, binding the record's text as name
 * and the raw native value.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class UniformType3Entry
extends UniformEntry {
  public static UniformType3Entry of(NamedRecord dataDescription, Object value) {
    return new UniformType3Entry().init(dataDescription, value);
  }

  public final UniformType3Entry init(NamedRecord dataDescription, Object value) {
    super.bind(dataDescription, value);
    return this;
  }
}
