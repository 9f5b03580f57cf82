/*
 * Holds one alliance record in public fields and converts it to and from a tagged binary stream
 * and XML text. Binary input arrives through readField, one call per field id. Binary output runs
 * writeHeader, then countFields, then writeFields, and the last two test the same non-default
 * conditions so the count matches the entries that follow. appendXml writes XML and handleResult
 * reads it back by tag name. create and clear put the alliance fields back to defaults, and
 * builder passes paging arguments to HugoAllianceBuilder.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class HugoAlliance extends com.teltatra.soap.Record {
  /**
   * Going through clear means strings start as "" and arrays as null, the defaults that
   * writeFields and countFields treat as absent.
   */
  public static HugoAlliance create () {
    return new HugoAlliance().clear();
  }

  /**
   * The three paging values go straight to HugoAllianceBuilder.create, which records them as the
   * range for the "HugoAlliances" query.
   */
  public static HugoAllianceBuilder builder (int pageSize, int skip, int flags) {
    return HugoAllianceBuilder.create(pageSize, skip, flags);
  }

  @Override
  public void readField (com.teltatra.collections.ValueReader valueReader, short fieldId) {
    // Ids here are the same short tags writeFields emits, and each case must read the same value
    // type (int, String, boolean or int array) that the matching write used.
    switch (fieldId) {
      case 9: {
        minRelics = valueReader.readInt();
        break;
      }
      case 1642: {
        factionRank = valueReader.readInt();
        break;
      }
      case 1694: {
        description = valueReader.readString();
        break;
      }
      case 4710: {
        winCounter = valueReader.readInt();
        break;
      }
      case 16738: {
        minLevel = valueReader.readInt();
        break;
      }
      case 16836: {
        factionRankChange = valueReader.readInt();
        break;
      }
      case 19928: {
        members = valueReader.readInt();
        break;
      }
      case 20572: {
        mods = valueReader.readIntArray();
        break;
      }
      case 28260: {
        rankChange = valueReader.readInt();
        break;
      }
      case -26519: {
        relics = valueReader.readInt();
        break;
      }
      case -24284: {
        rank = valueReader.readInt();
        break;
      }
      case -15057: {
        leader = valueReader.readInt();
        break;
      }
      case -13353: {
        bonusEndTime = valueReader.readInt();
        break;
      }
      case -11757: {
        faction = valueReader.readInt();
        break;
      }
      case -10451: {
        isPrivate = valueReader.readBoolean();
        break;
      }
      case -7779: {
        name = valueReader.readString();
        break;
      }
      case -6863: {
        banned = valueReader.readBoolean();
        break;
      }
      case -1066: {
        flag = valueReader.readIntArray();
        break;
      }
      // Ids not matched above are passed to the superclass instead of being dropped, so its own
      // fields, written first by super.writeFields, can still be read.
      default: {
        super.readField(valueReader, fieldId);
        break;
      }
    }
  }

  @Override
  public void writeHeader (com.teltatra.collections.DataWriter dataWriter) {
    // The layout is a fixed int type marker, then the entry count, then the entries. countFields
    // has to run before writeFields because the count precedes the data.
    dataWriter.writeInt(858540833);
    dataWriter.writeInt(countFields());
    writeFields(dataWriter);
  }

  @Override
  public void appendXml (CharBuilder charBuilder) {
    // Unlike writeFields, every alliance tag is written even when the value is a default. Strings
    // pass through escapeXml and arrays through IntArrayCodec, so handleResult must reverse the
    // same conversions.
    charBuilder.appendString("<HugoAlliances>");
    charBuilder.appendString("<Hugo_AllianceBan>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.boolToString(banned));
    charBuilder.appendString("</Hugo_AllianceBan>");
    charBuilder.appendString("<Hugo_AllianceBonusEndTime>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(bonusEndTime));
    charBuilder.appendString("</Hugo_AllianceBonusEndTime>");
    charBuilder.appendString("<Hugo_AllianceDescription>");
    charBuilder.appendString(com.teltatra.soap.XmlEscaper.escapeXml(description));
    charBuilder.appendString("</Hugo_AllianceDescription>");
    charBuilder.appendString("<Hugo_AllianceFaction>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(faction));
    charBuilder.appendString("</Hugo_AllianceFaction>");
    charBuilder.appendString("<Hugo_AllianceFactionRank>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(factionRank));
    charBuilder.appendString("</Hugo_AllianceFactionRank>");
    charBuilder.appendString("<Hugo_AllianceFlag>");
    charBuilder.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(flag));
    charBuilder.appendString("</Hugo_AllianceFlag>");
    charBuilder.appendString("<Hugo_AllianceIsPrivate>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.boolToString(isPrivate));
    charBuilder.appendString("</Hugo_AllianceIsPrivate>");
    charBuilder.appendString("<Hugo_AllianceLeader>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(leader));
    charBuilder.appendString("</Hugo_AllianceLeader>");
    charBuilder.appendString("<Hugo_AllianceMembers>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(members));
    charBuilder.appendString("</Hugo_AllianceMembers>");
    charBuilder.appendString("<Hugo_AllianceMinLevel>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(minLevel));
    charBuilder.appendString("</Hugo_AllianceMinLevel>");
    charBuilder.appendString("<Hugo_AllianceMinRelics>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(minRelics));
    charBuilder.appendString("</Hugo_AllianceMinRelics>");
    charBuilder.appendString("<Hugo_AllianceMods>");
    charBuilder.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(mods));
    charBuilder.appendString("</Hugo_AllianceMods>");
    charBuilder.appendString("<Hugo_AllianceName>");
    charBuilder.appendString(com.teltatra.soap.XmlEscaper.escapeXml(name));
    charBuilder.appendString("</Hugo_AllianceName>");
    charBuilder.appendString("<Hugo_AllianceRank>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(rank));
    charBuilder.appendString("</Hugo_AllianceRank>");
    charBuilder.appendString("<Hugo_AllianceRelics>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(relics));
    charBuilder.appendString("</Hugo_AllianceRelics>");
    charBuilder.appendString("<Hugo_AllianceWinCounter>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(winCounter));
    charBuilder.appendString("</Hugo_AllianceWinCounter>");
    charBuilder.appendString("<Hugo_FactionRankChange>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(factionRankChange));
    charBuilder.appendString("</Hugo_FactionRankChange>");
    charBuilder.appendString("<Hugo_RankChange>");
    charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(rankChange));
    charBuilder.appendString("</Hugo_RankChange>");
    // A zero recordId produces no tag, so handleResult leaves recordId unchanged for that record.
    if (recordId != 0) {
      charBuilder.appendString("<RecordId>");
      charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(recordId));
      charBuilder.appendString("</RecordId>");
    }
    // The flags value is written under the CreatorId tag, and handleResult reads CreatorId back
    // into flags, so the two must be kept in step.
    if (flags != 0) {
      charBuilder.appendString("<CreatorId>");
      charBuilder.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(flags));
      charBuilder.appendString("</CreatorId>");
    }
    charBuilder.appendString("</HugoAlliances>");
  }

  @Override
  public void writeFields (com.teltatra.collections.DataWriter dataWriter) {
    // Superclass entries come first, then each alliance field only when it differs from its
    // default. For example, a cleared record with only banned=true and rank=3 adds two entries:
    // short -6863 with a boolean, then short -24284 with an int.
    super.writeFields(dataWriter);
    if (banned) {
      dataWriter.writeShort((short) -6863);
      dataWriter.writeBoolean(banned);
    }
    if (bonusEndTime != 0) {
      dataWriter.writeShort((short) -13353);
      dataWriter.writeInt(bonusEndTime);
    }
    // Descriptions equal to "" are skipped, matching the "" that clear assigns.
    if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(description, "")) {
      dataWriter.writeShort((short) 1694);
      dataWriter.writeString(description);
    }
    if (faction != 0) {
      dataWriter.writeShort((short) -11757);
      dataWriter.writeInt(faction);
    }
    if (factionRank != 0) {
      dataWriter.writeShort((short) 1642);
      dataWriter.writeInt(factionRank);
    }
    // Only null skips the entry. An empty array still gets its tag and is written.
    if (flag != null) {
      dataWriter.writeShort((short) -1066);
      dataWriter.writeIntArray(flag);
    }
    if (isPrivate) {
      dataWriter.writeShort((short) -10451);
      dataWriter.writeBoolean(isPrivate);
    }
    if (leader != 0) {
      dataWriter.writeShort((short) -15057);
      dataWriter.writeInt(leader);
    }
    if (members != 0) {
      dataWriter.writeShort((short) 19928);
      dataWriter.writeInt(members);
    }
    if (minLevel != 0) {
      dataWriter.writeShort((short) 16738);
      dataWriter.writeInt(minLevel);
    }
    if (minRelics != 0) {
      dataWriter.writeShort((short) 9);
      dataWriter.writeInt(minRelics);
    }
    if (mods != null) {
      dataWriter.writeShort((short) 20572);
      dataWriter.writeIntArray(mods);
    }
    if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(name, "")) {
      dataWriter.writeShort((short) -7779);
      dataWriter.writeString(name);
    }
    if (rank != 0) {
      dataWriter.writeShort((short) -24284);
      dataWriter.writeInt(rank);
    }
    if (relics != 0) {
      dataWriter.writeShort((short) -26519);
      dataWriter.writeInt(relics);
    }
    if (winCounter != 0) {
      dataWriter.writeShort((short) 4710);
      dataWriter.writeInt(winCounter);
    }
    if (factionRankChange != 0) {
      dataWriter.writeShort((short) 16836);
      dataWriter.writeInt(factionRankChange);
    }
    if (rankChange != 0) {
      dataWriter.writeShort((short) 28260);
      dataWriter.writeInt(rankChange);
    }
  }

  /**
   * Compares the id directly against leader. On a cleared record leader is 0, so isLeader(0)
   * returns true.
   */
  public final boolean isLeader (int userId) {
    return (userId == leader);
  }

  /**
   * The name the notification buttons give isLeader.
   */
  public final boolean canAccess (int userId) {
    return isLeader(userId);
  }

  /**
   * Linear scan that returns at the first match. A null or empty mods gives false. For example,
   * with mods {4, 9}, hasMod(9) returns true at i = 1.
   */
  public final boolean hasMod (int mod) {
    if (mods != null) {
      for (int i = 0; i < mods.length; i++) {
        if (mods[i] == mod) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The names other callers give hasMod.
   */
  public final boolean isOfficer (int userId) {
    // The user id is looked up as a value in mods, so this is true exactly when the id appears in
    // that array.
    return hasMod(userId);
  }

  public final boolean canJoin (int userId) {
    // Same lookup as isOfficer: true only when userId is one of the values in mods.
    return hasMod(userId);
  }

  @Override
  public void handleResult (com.teltatra.chat.io.SimpleXmlParser xmlParser) {
    // Tags not listed here are ignored. A field whose tag is absent keeps its current value, so
    // parsing into a record that was not cleared can mix old and new data.
    while (xmlParser.parseNextTag()) {
      String tagName = xmlParser.getTagName();
      if (tagName.equals("Hugo_AllianceBan")) {
        banned = com.teltatra.rfnative.rflib.StringUtil.parseBool(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceBonusEndTime")) {
        bonusEndTime = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceDescription")) {
        // Text fields read content slot 1, whereas the numeric, boolean and array tags read slot
        // 0. The result is then unescaped to undo escapeXml in appendXml.
        description = com.teltatra.soap.XmlEscaper.unescapeXml(xmlParser.getContentAt(1));
      } else if (tagName.equals("Hugo_AllianceFaction")) {
        faction = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceFactionRank")) {
        factionRank = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceFlag")) {
        flag = com.teltatra.soap.IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceIsPrivate")) {
        isPrivate = com.teltatra.rfnative.rflib.StringUtil.parseBool(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceLeader")) {
        leader = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceMembers")) {
        members = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceMinLevel")) {
        minLevel = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceMinRelics")) {
        minRelics = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceMods")) {
        mods = com.teltatra.soap.IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceName")) {
        name = com.teltatra.soap.XmlEscaper.unescapeXml(xmlParser.getContentAt(1));
      } else if (tagName.equals("Hugo_AllianceRank")) {
        rank = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceRelics")) {
        relics = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_AllianceWinCounter")) {
        winCounter = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_FactionRankChange")) {
        factionRankChange = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
      } else if (tagName.equals("Hugo_RankChange")) {
        rankChange = com.teltatra.rfnative.rflib.StringUtil.parseInt(xmlParser.getContentAt(0));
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
    // Worked example: bonusEndTime 1600000 exceeds 100000 and adds 1600000 >> 4 = 100000. faction
    // -200000 adds -12500, because >> keeps the sign. factionRank 5 adds 5. The booleans, strings
    // and arrays contribute nothing.
    int size = 0;
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(bonusEndTime) > 100000) ? (size + (bonusEndTime >> 4)) : (size + bonusEndTime));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(faction) > 100000) ? (size + (faction >> 4)) : (size + faction));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(factionRank) > 100000) ? (size + (factionRank >> 4)) : (size + factionRank));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(leader) > 100000) ? (size + (leader >> 4)) : (size + leader));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(members) > 100000) ? (size + (members >> 4)) : (size + members));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(minLevel) > 100000) ? (size + (minLevel >> 4)) : (size + minLevel));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(minRelics) > 100000) ? (size + (minRelics >> 4)) : (size + minRelics));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(rank) > 100000) ? (size + (rank >> 4)) : (size + rank));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(relics) > 100000) ? (size + (relics >> 4)) : (size + relics));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(winCounter) > 100000) ? (size + (winCounter >> 4)) : (size + winCounter));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(factionRankChange) > 100000) ? (size + (factionRankChange >> 4)) : (size + factionRankChange));
    size = ((com.teltatra.rfnative.rflib.MathUtil.absInt(rankChange) > 100000) ? (size + (rankChange >> 4)) : (size + rankChange));
    // The superclass's own size is added after the alliance fields are summed.
    return size + super.computeSize();
  }

  @Override
  public int countFields () {
    // Each test here mirrors a condition in writeFields. If one is changed without the other, the
    // header count will disagree with the entries written. A cleared record returns just the
    // superclass count.
    int fieldCount = super.countFields();
    if (banned) {
      fieldCount++;
    }
    if (bonusEndTime != 0) {
      fieldCount++;
    }
    if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(description, "")) {
      fieldCount++;
    }
    if (faction != 0) {
      fieldCount++;
    }
    if (factionRank != 0) {
      fieldCount++;
    }
    if (flag != null) {
      fieldCount++;
    }
    if (isPrivate) {
      fieldCount++;
    }
    if (leader != 0) {
      fieldCount++;
    }
    if (members != 0) {
      fieldCount++;
    }
    if (minLevel != 0) {
      fieldCount++;
    }
    if (minRelics != 0) {
      fieldCount++;
    }
    if (mods != null) {
      fieldCount++;
    }
    if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(name, "")) {
      fieldCount++;
    }
    if (rank != 0) {
      fieldCount++;
    }
    if (relics != 0) {
      fieldCount++;
    }
    if (winCounter != 0) {
      fieldCount++;
    }
    if (factionRankChange != 0) {
      fieldCount++;
    }
    if (rankChange != 0) {
      fieldCount++;
    }
    return fieldCount;
  }

  /**
   * reset() runs first for superclass state, then each alliance field gets the default that
   * writeFields and countFields treat as absent. Returning this lets create chain the call.
   */
  public final HugoAlliance clear () {
    reset();
    banned = false;
    bonusEndTime = 0;
    description = "";
    faction = 0;
    factionRank = 0;
    flag = null;
    isPrivate = false;
    leader = 0;
    members = 0;
    minLevel = 0;
    minRelics = 0;
    mods = null;
    name = "";
    rank = 0;
    relics = 0;
    winCounter = 0;
    factionRankChange = 0;
    rankChange = 0;
    return this;
  }

  /**
   * Public fields that the serialization methods and callers read and write directly. Their
   * defaults are the values set in clear.
   */
  public boolean banned;
  public int bonusEndTime;
  public String description;
  public int faction;
  public int factionRank;
  public int[] flag;
  public boolean isPrivate;
  public int leader;
  public int members;
  public int minLevel;
  public int minRelics;
  public int[] mods;
  public String name;
  public int rank;
  public int relics;
  public int winCounter;
  public int factionRankChange;
  public int rankChange;

  /**
   * Not touched by clear and not written or read by any serialization method here.
   */
  public int typeHash = -47863478;
}
