/*
 * Holds a slot spec as a message: one int, slot, added to the base Spec fields. EmbassyScreen
 * passes it as the slot when searching for nearby attackers.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class EmbassySlot extends Spec {
  @Override
  public void readField(ValueReader reader, short field) {
    // Tag -17731 must match the one writeFields emits; other tags go to Spec.
    switch (field) {
    default:
      super.readField(reader, field);
      break;
    case -17731:
      slot = reader.readInt();
      break;
    }
  }

  @Override
  public void writeHeader(DataWriter out) {
    out.writeInt(905378025);
    out.writeInt(countFields());
    writeFields(out);
  }

  public final EmbassySlot initDefaults() {
    resetSpec();

    slot = 0;

    return this;
  }

  @Override
  public void writeFields(DataWriter out) {
    super.writeFields(out);

    // A slot of 0 is left out, and countFields skips it by the same test, so the header count
    // equals the fields actually written.
    if (slot != 0) {
      out.writeShort((short)-17731);
      out.writeInt(slot);
    }
  }

  @Override
  public int computeSize() {
    int size = super.computeSize();

    // slot: int32
    if (MathUtil.absInt(slot) <= 100000) {
    size += slot;
    }
    else {
      size += slot >> 4;
    }

    return size;
  }

  @Override
  public int countFields() {
    int total = super.countFields();

    if (slot != 0) {
      total++;
    }

    return total;
  }

  public static EmbassySlot create() {
    return new EmbassySlot()
    .initDefaults()
    ;
  }

  public int slot;

  public int sentinel = -47863478;
}
