/*
 * Holds the merc state as a message with two ints, a title and three string arrays. readField,
 * writeFields and countFields share one tag per field. Only values that differ from the
 * initDefaults values are written, after the header's type id and field count.
 */
package com.teltatra.unit;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class EmbassyMercState extends BaseMessage {
  @Override
  public void readField(ValueReader reader, short field) {
    // Each case tag must match the tag writeFields emits for that field, or the value is lost on
    // reading; unknown tags fall through to the base class.
    switch (field) {
    default:
      super.readField(reader, field);
      break;
    case -24151:
      pendingIds = reader.readStringArray();
      break;
    case -11060:
      level = reader.readInt();
      break;
    case 6926:
      extraIds = reader.readStringArray();
      break;
    case 21827:
      storedIds = reader.readStringArray();
      break;
    case 27334:
      title = reader.readString();
      break;
    case 30148:
      rank = reader.readInt();
      break;
    }
  }

  @Override
  public void writeHeader(DataWriter out) {
    out.writeInt(66230605);
    out.writeInt(countFields());
    writeFields(out);
  }

  public final EmbassyMercState initDefaults() {
    resetBase();

    // level and rank start at the same sentinel integer, and writeFields and countFields treat
    // that value as unset.
    level = -1933716098;
    rank = -1933716098;
    title = "";
    storedIds = null;
    pendingIds = null;
    extraIds = null;

    return this;
  }

  @Override
  public void writeFields(DataWriter out) {
    super.writeFields(out);

    if (level != -1933716098) {
      out.writeShort((short)-11060);
      out.writeInt(level);
    }
    if (rank != -1933716098) {
      out.writeShort((short)30148);
      out.writeInt(rank);
    }
    if (!StringUtils.areEqual(title, "")) {
      out.writeShort((short)27334);
      out.writeString(title);
    }
    // A null array is left out, while an empty array is still written with its tag.
    if (storedIds != null) {
      out.writeShort((short)21827);
      out.writeStringArray(storedIds);
    }
    if (pendingIds != null) {
      out.writeShort((short)-24151);
      out.writeStringArray(pendingIds);
    }
    if (extraIds != null) {
      out.writeShort((short)6926);
      out.writeStringArray(extraIds);
    }
  }

  @Override
  public int computeSize() {
    int size = super.computeSize();

    // level: int32
    if (MathUtil.absInt(level) <= 100000) {
    size += level;
    }
    else {
      size += level >> 4;
    }

    // rank: int32
    if (MathUtil.absInt(rank) <= 100000) {
    size += rank;
    }
    else {
      size += rank >> 4;
    }

    return size;
  }

  @Override
  public int countFields() {
    int total = super.countFields();

    // These checks match writeFields one for one, so the count in the header equals the number of
    // tagged fields that follow it.
    if (level != -1933716098) {
      total++;
    }
    if (rank != -1933716098) {
      total++;
    }
    if (!StringUtils.areEqual(title, "")) {
      total++;
    }
    if (storedIds != null) {
      total++;
    }
    if (pendingIds != null) {
      total++;
    }
    if (extraIds != null) {
      total++;
    }

    return total;
  }

  public static EmbassyMercState create() {
    return new EmbassyMercState()
    .initDefaults()
    ;
  }

  public int rank;

  public int level;

  public String title;

  public String[] pendingIds;

  public String[] storedIds;

  public String[] extraIds;

  public int sentinel = -47863478;
}
