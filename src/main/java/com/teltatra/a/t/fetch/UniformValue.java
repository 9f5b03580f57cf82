/*
 * Name and raw value pair built for secondary children by UniformManager.createUniform through
 * init.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.NamedRecord;

public class UniformValue {
  public Object value;
  public String name;

  public final UniformValue init(NamedRecord dataDescription, Object value) {
    this.name = dataDescription.text;
    this.value = value;
    return this;
  }
}
