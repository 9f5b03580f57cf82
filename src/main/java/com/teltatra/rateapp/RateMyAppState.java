/*
 * Holds the rating state as a message. readField, writeFields and countFields share one tag per
 * field, and only values that differ from the initDefaults values are written after the header's
 * type id and field count.
 */
package com.teltatra.rateapp;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class RateMyAppState extends BaseMessage {
  @Override
  public void readField(ValueReader reader, short field) {
    // Tags 7516 and 10879 must match the ones writeFields emits; any other tag goes to the base
    // class.
    switch (field) {
    default:
      super.readField(reader, field);
      break;
    case 7516:
      enabled = reader.readBoolean();
      break;
    case 10879:
      launchCount = reader.readInt();
      break;
    }
  }

  @Override
  public void writeHeader(DataWriter out) {
    out.writeInt(601983476);
    out.writeInt(countFields());
    writeFields(out);
  }

  public final RateMyAppState initDefaults() {
    resetBase();

    enabled = true;
    launchCount = 0;

    return this;
  }

  @Override
  public void writeFields(DataWriter out) {
    super.writeFields(out);

    // enabled is written only when false, so a newly created state writes no fields of its own.
    if (enabled != true) {
      out.writeShort((short)7516);
      out.writeBoolean(enabled);
    }
    if (launchCount != 0) {
      out.writeShort((short)10879);
      out.writeInt(launchCount);
    }
  }

  @Override
  public int computeSize() {
    int size = super.computeSize();

    // launchCount: int32
    if (MathUtil.absInt(launchCount) <= 100000) {
    size += launchCount;
    }
    else {
      size += launchCount >> 4;
    }

    return size;
  }

  @Override
  public int countFields() {
    int total = super.countFields();

    // Must use the same tests as writeFields, because writeHeader writes this count ahead of the
    // fields it describes.
    if (enabled != true) {
      total++;
    }
    if (launchCount != 0) {
      total++;
    }

    return total;
  }

  public static RateMyAppState createDefault() {
    return new RateMyAppState()
    .initDefaults()
    ;
  }

  public int launchCount;

  public boolean enabled;

  public int sentinel = -47863478;
}
