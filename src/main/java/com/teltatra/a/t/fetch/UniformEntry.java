/*
 * Name and raw value pair built for primary children by UniformManager.createEntry through bind.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class UniformEntry {
  public Object value;
  public String name;

  public final UniformEntry bind(NamedRecord dataDescription, Object value) {
    this.name = dataDescription.text;
    this.value = value;
    return this;
  }
}
