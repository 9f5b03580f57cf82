/*
 * Holds one battle damage report record: a target user, a timestamp, two flags and three int
 * arrays. It converts the record to and from a tagged binary stream and XML. readField takes one
 * field id per call. writeHeader writes a type marker, then countFields, then writeFields.
 * appendXml and handleResult pair up on tag names. Fields left at false, 0 or null are omitted
 * from the binary form but always appear in the XML.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class HugoBattleDamageReport extends com.teltatra.soap.Record {
  /**
   * Passes the paging values to HugoBattleDamageReportBuilder.create, which uses them as the range
   * for the "HugoBattleDamageReport" query.
   */
  public static HugoBattleDamageReportBuilder builder (int pageSize, int skip, int flags) {
    return HugoBattleDamageReportBuilder.create(pageSize, skip, flags);
  }

  /**
   * Returns a cleared record, so the three arrays start as null and are left out by writeFields.
   */
  public static HugoBattleDamageReport create () {
    return new HugoBattleDamageReport().clear();
  }

  @Override
  public void readField (com.teltatra.collections.ValueReader valueReader, short fieldId) {
    // Each id matches a short tag written in writeFields, and each case must read the same value
    // type that was written for it.
    switch (fieldId) {
      case 1871: {
        timestamp = valueReader.readInt();
        break;
      }
      case 4542: {
        tombstoneY = valueReader.readIntArray();
        break;
      }
      case 18340: {
        buildingDamage = valueReader.readIntArray();
        break;
      }
      case 22063: {
        tombstoneX = valueReader.readIntArray();
        break;
      }
      case 29491: {
        damageRepaired = valueReader.readBoolean();
        break;
      }
      case -21144: {
        tombstonesCollected = valueReader.readBoolean();
        break;
      }
      case -11386: {
        targetUserId = valueReader.readInt();
        break;
      }
      // Unmatched ids go to the superclass so that the fields super.writeFields wrote first can be
      // read back.
      default: {
        super.readField(valueReader, fieldId);
        break;
      }
    }
  }

  @Override
  public void writeHeader (com.teltatra.collections.DataWriter dataWriter) {
    // The fixed type marker comes first, then the entry count from countFields, then the entries.
    // The count must be known before the data is written.
    dataWriter.writeInt(-684000324);
    dataWriter.writeInt(countFields());
    writeFields(dataWriter);
  }

  @Override
  public void appendXml (CharBuilder charBuilder) {
    // Every tag is written in alphabetical order, including false, 0 and null values. Arrays pass
    // through IntArrayCodec, which handleResult reverses.
    charBuilder.appendString("<HugoBattleDamageReport>");
    charBuilder.appendString("<Hugo_BuildingDamage>");
    charBuilder.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(buildingDamage));
    charBuilder.appendString("</Hugo_BuildingDamage>");
    charBuilder.appendString("<Hugo_DamageRepaired>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.boolToString(damageRepaired));
    charBuilder.appendString("</Hugo_DamageRepaired>");
    charBuilder.appendString("<Hugo_TargetUserID>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(targetUserId));
    charBuilder.appendString("</Hugo_TargetUserID>");
    charBuilder.appendString("<Hugo_Timestamp>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(timestamp));
    charBuilder.appendString("</Hugo_Timestamp>");
    charBuilder.appendString("<Hugo_TombstonesCollected>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.boolToString(tombstonesCollected));
    charBuilder.appendString("</Hugo_TombstonesCollected>");
    charBuilder.appendString("<Hugo_TombstoneX>");
    charBuilder.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(tombstoneX));
    charBuilder.appendString("</Hugo_TombstoneX>");
    charBuilder.appendString("<Hugo_TombstoneY>");
    charBuilder.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(tombstoneY));
    charBuilder.appendString("</Hugo_TombstoneY>");
    // A zero recordId writes no tag, and handleResult then leaves recordId as it was.
    if (recordId != 0) {
      charBuilder.appendString("<RecordId>");
      charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(recordId));
      charBuilder.appendString("</RecordId>");
    }
    // The flags value goes under the CreatorId tag and is read back from it into flags.
    if (flags != 0) {
      charBuilder.appendString("<CreatorId>");
      charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(flags));
      charBuilder.appendString("</CreatorId>");
    }
    charBuilder.appendString("</HugoBattleDamageReport>");
  }

  @Override
  public void writeFields (com.teltatra.collections.DataWriter dataWriter) {
    // Superclass entries come first, then only non-default fields. For example, timestamp 50 with
    // everything else cleared adds one entry: short 1871 followed by the int 50.
    super.writeFields(dataWriter);
    if (buildingDamage != null) {
      dataWriter.writeShort((short) 18340);
      dataWriter.writeIntArray(buildingDamage);
    }
    if (damageRepaired) {
      dataWriter.writeShort((short) 29491);
      dataWriter.writeBoolean(damageRepaired);
    }
    if (targetUserId != 0) {
      dataWriter.writeShort((short) -11386);
      dataWriter.writeInt(targetUserId);
    }
    if (timestamp != 0) {
      dataWriter.writeShort((short) 1871);
      dataWriter.writeInt(timestamp);
    }
    if (tombstonesCollected) {
      dataWriter.writeShort((short) -21144);
      dataWriter.writeBoolean(tombstonesCollected);
    }
    if (tombstoneX != null) {
      dataWriter.writeShort((short) 22063);
      dataWriter.writeIntArray(tombstoneX);
    }
    // tombstoneX and tombstoneY are written independently. Nothing here checks that they have the
    // same length.
    if (tombstoneY != null) {
      dataWriter.writeShort((short) 4542);
      dataWriter.writeIntArray(tombstoneY);
    }
  }

  @Override
  public void handleResult (com.teltatra.chat.io.SimpleXmlParser xmlParser) {
    // Unknown tags are skipped, and fields without a tag keep their current values, so a record
    // that was not cleared can mix old and new data.
    while (xmlParser.parseNextTag()) {
      String tagName = xmlParser.getTagName();
      if (tagName.equals("Hugo_BuildingDamage")) {
        buildingDamage = com.teltatra.soap.IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_DamageRepaired")) {
        damageRepaired = com.teltatra.rfnative.rflib.StringUtil.parseBool(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_TargetUserID")) {
        targetUserId = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_Timestamp")) {
        timestamp = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_TombstonesCollected")) {
        tombstonesCollected = com.teltatra.rfnative.rflib.StringUtil.parseBool(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_TombstoneX")) {
        tombstoneX = com.teltatra.soap.IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_TombstoneY")) {
        tombstoneY = com.teltatra.soap.IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
      } else if (tagName.equals("RecordId")) {
        recordId = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("CreatorId")) {
        flags = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      }
    }
  }

  // Sums the int fields; values whose magnitude exceeds 100000 are added shifted right by 4.
  @Override
  public int computeSize () {
    // Worked example: targetUserId 250000 is above 100000 and adds 250000 >> 4 = 15625. timestamp
    // 50 adds 50. That gives 15675 before the superclass size is added. The arrays and booleans
    // are not counted.
    int size = 0;
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(targetUserId) > 100000) ? (size + (targetUserId >> 4)) : (size + targetUserId));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(timestamp) > 100000) ? (size + (timestamp >> 4)) : (size + timestamp));
    return size + super.computeSize();
  }

  @Override
  public int countFields () {
    // Each test mirrors one condition in writeFields, so the header count equals the number of
    // entries that follow.
    int fieldCount = super.countFields();
    if (buildingDamage != null) {
      fieldCount++;
    }
    if (damageRepaired) {
      fieldCount++;
    }
    if (targetUserId != 0) {
      fieldCount++;
    }
    if (timestamp != 0) {
      fieldCount++;
    }
    if (tombstonesCollected) {
      fieldCount++;
    }
    if (tombstoneX != null) {
      fieldCount++;
    }
    if (tombstoneY != null) {
      fieldCount++;
    }
    return fieldCount;
  }

  /**
   * reset() clears superclass state before the report fields return to their defaults. Returning
   * this lets create chain the call.
   */
  public final HugoBattleDamageReport clear () {
    reset();
    buildingDamage = null;
    damageRepaired = false;
    targetUserId = 0;
    timestamp = 0;
    tombstonesCollected = false;
    tombstoneX = null;
    tombstoneY = null;
    return this;
  }

  /**
   * Public fields read and written directly by the serialization methods. Their defaults are set
   * in clear.
   */
  public int[] buildingDamage;
  public boolean damageRepaired;
  public int targetUserId;
  public int timestamp;
  public boolean tombstonesCollected;
  public int[] tombstoneX;
  public int[] tombstoneY;

  /**
   * Not touched by clear and not used by any serialization method here.
   */
  public int typeHash = -47863478;
}
