/*
 * Holds one battle log entry and converts it between a binary field stream, an XML element and a
 * size figure, on top of Record. It has the same fields as HugoBattleLog, minus the second int
 * array, and here the fields are named after their XML tags. writeHeader writes its own fixed
 * leading int, then the count from countFields, then writeFields. writeFields emits a short id and
 * a value for each field not at its clearFields default. The ids and value types in readField
 * match HugoBattleLog's, except -28191, which has no case here and falls to the base.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class HugoBattleLog2 extends Record {
   /**
    * Runs clearFields on a fresh object so every field starts at its default; the chained return
    * works because clearFields returns this.
    */
   public static HugoBattleLog2 newInstance() {
      return new HugoBattleLog2().clearFields();
   }
   
   /**
    * Each listed id sets exactly one field, with a reader call that matches the writer call
    * writeFields uses for that id. For example, -14034 is read with readString and written with
    * writeString.
    */
   @Override
   public void readField(final ValueReader reader, final short fieldId) {
      switch (fieldId) {
         case -26581:
            this.targetUser = reader.readInt();
            break;

         case 190:
            this.waxStolen = reader.readInt();
            break;

         case -10602:
            this.numStars = reader.readInt();
            break;

         case -21390:
            this.percent = reader.readInt();
            break;

         case -14034:
            this.attackerUsername = reader.readString();
            break;

         case -24218:
            this.isRevenge = reader.readBoolean();
            break;

         case 22139:
            this.time = reader.readInt();
            break;

         case -7479:
            this.inventory = reader.readIntArray();
            break;

         case 14261:
            this.attackerRelics = reader.readInt();
            break;

         case -3826:
            this.relicChange = reader.readInt();
            break;

         case -29783:
            this.logType = reader.readInt();
            break;

         case 5869:
            this.goldStolen = reader.readInt();
            break;

         case 28274:
            this.replayId = reader.readInt();
            break;

         // Ids not listed, including -28191, which HugoBattleLog reads as its units array, are
         // handed to Record.
         default:
            super.readField(reader, fieldId);
      }
   }
   
   /**
    * The leading int differs from HugoBattleLog's. The count must come before the entries, because
    * writeFields emits exactly as many entries as countFields counts.
    */
   @Override
   public void writeHeader(final DataWriter dest) {
      dest.writeInt(-175716616);
      dest.writeInt(countFields());
      writeFields(dest);
   }
   
   /**
    * Every own field is written even when it is zero, and no Hugo_BL_InventoryFull element is
    * produced. recordId and flags appear only when they are nonzero, with flags under the
    * CreatorId tag.
    */
   @Override
   public void appendXml(final CharBuilder dest) {
      dest.appendString("<HugoBattleLog2>");
      dest.appendString("<Hugo_BL_AttackerRelics>");
      dest.appendString(StringUtil.intToString(attackerRelics));
      dest.appendString("</Hugo_BL_AttackerRelics>");
      dest.appendString("<Hugo_BL_AttackerUsername>");
      // The username is escaped so markup characters stay text; handleResult unescapes it.
      dest.appendString(XmlEscaper.escapeXml(attackerUsername));
      dest.appendString("</Hugo_BL_AttackerUsername>");
      dest.appendString("<Hugo_BL_GoldStolen>");
      dest.appendString(StringUtil.intToString(goldStolen));
      dest.appendString("</Hugo_BL_GoldStolen>");
      dest.appendString("<Hugo_BL_Inventory>");
      dest.appendString(IntArrayCodec.intArrayToString(inventory));
      dest.appendString("</Hugo_BL_Inventory>");
      dest.appendString("<Hugo_BL_IsRevenge>");
      dest.appendString(StringUtil.boolToString(isRevenge));
      dest.appendString("</Hugo_BL_IsRevenge>");
      dest.appendString("<Hugo_BL_LogType>");
      dest.appendString(StringUtil.intToString(logType));
      dest.appendString("</Hugo_BL_LogType>");
      dest.appendString("<Hugo_BL_NumStars>");
      dest.appendString(StringUtil.intToString(numStars));
      dest.appendString("</Hugo_BL_NumStars>");
      dest.appendString("<Hugo_BL_Percent>");
      dest.appendString(StringUtil.intToString(percent));
      dest.appendString("</Hugo_BL_Percent>");
      dest.appendString("<Hugo_BL_RelicChange>");
      dest.appendString(StringUtil.intToString(relicChange));
      dest.appendString("</Hugo_BL_RelicChange>");
      dest.appendString("<Hugo_BL_ReplayID>");
      dest.appendString(StringUtil.intToString(replayId));
      dest.appendString("</Hugo_BL_ReplayID>");
      dest.appendString("<Hugo_BL_TargetUser>");
      dest.appendString(StringUtil.intToString(targetUser));
      dest.appendString("</Hugo_BL_TargetUser>");
      dest.appendString("<Hugo_BL_Time>");
      dest.appendString(StringUtil.intToString(time));
      dest.appendString("</Hugo_BL_Time>");
      dest.appendString("<Hugo_BL_WaxStolen>");
      dest.appendString(StringUtil.intToString(waxStolen));
      dest.appendString("</Hugo_BL_WaxStolen>");
      if (recordId != 0) {
         dest.appendString("<RecordId>");
         dest.appendString(StringUtil.intToString(recordId));
         dest.appendString("</RecordId>");
      }
      if (flags != 0) {
         dest.appendString("<CreatorId>");
         dest.appendString(StringUtil.intToString(flags));
         dest.appendString("</CreatorId>");
      }
      dest.appendString("</HugoBattleLog2>");
   }

   /**
    * Base fields first, then an id and value for each field that differs from its clearFields
    * default. For example, with goldStolen 300, isRevenge true and everything else at its default,
    * id 5869 with 300 and then id -24218 with true follow the base fields.
    */
   @Override
   public void writeFields(final DataWriter dest) {
      super.writeFields(dest);
      if(attackerRelics != 0) {
         dest.writeShort((short)14261);
         dest.writeInt(attackerRelics);
      }
      if(!StringUtils.areEqual(attackerUsername, "")) {
         dest.writeShort((short)-14034);
         dest.writeString(attackerUsername);
      }
      if(goldStolen != 0) {
         dest.writeShort((short)5869);
         dest.writeInt(goldStolen);
      }
      if(inventory != null) {
         dest.writeShort((short)-7479);
         dest.writeIntArray(inventory);
      }
      // Only true is ever written here, so false is signalled by the id being absent.
      if (isRevenge) {
         dest.writeShort((short)-24218);
         dest.writeBoolean(isRevenge);
      }
      if(logType != 0) {
         dest.writeShort((short)-29783);
         dest.writeInt(logType);
      }
      if(numStars != 0) {
         dest.writeShort((short)-10602);
         dest.writeInt(numStars);
      }
      if(percent != 0) {
         dest.writeShort((short)-21390);
         dest.writeInt(percent);
      }
      if(relicChange != 0) {
         dest.writeShort((short)-3826);
         dest.writeInt(relicChange);
      }
      if(replayId != 0) {
         dest.writeShort((short)28274);
         dest.writeInt(replayId);
      }
      if(targetUser != 0) {
         dest.writeShort((short)-26581);
         dest.writeInt(targetUser);
      }
      if(time != 0) {
         dest.writeShort((short)22139);
         dest.writeInt(time);
      }
      if(waxStolen != 0) {
         dest.writeShort((short)190);
         dest.writeInt(waxStolen);
      }
   }
   
   /**
    * Reads tags until the parser runs out. A Hugo_BL_InventoryFull tag matches no branch and is
    * ignored, and a field whose tag is missing keeps its current value.
    */
   @Override
   public void handleResult(final SimpleXmlParser parser) {
      while (parser.parseNextTag()) {
         final String tagName = parser.getTagName();
         if (tagName.equals("Hugo_BL_AttackerRelics")) {
            attackerRelics = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_AttackerUsername")) {
            // The username is read from content index 1 and unescaped; all other tags read index
            // 0.
            attackerUsername = XmlEscaper.unescapeXml(parser.getContentAt(1));
         } else if (tagName.equals("Hugo_BL_GoldStolen")) {
            goldStolen = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_Inventory")) {
            inventory = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_IsRevenge")) {
            isRevenge = StringUtil.parseBool(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_LogType")) {
            logType = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_NumStars")) {
            numStars = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_Percent")) {
            percent = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_RelicChange")) {
            relicChange = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_ReplayID")) {
            replayId = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_TargetUser")) {
            targetUser = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_Time")) {
            time = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_WaxStolen")) {
            waxStolen = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("RecordId")) {
            recordId = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("CreatorId")) {
            flags = StringUtil.parseInt(parser.getContentAt(0));
         }
      }
   }
   
   /**
    * Each of the ten int fields is added in full when its magnitude is at most 100000, and shifted
    * right by 4 otherwise. For example, waxStolen 160000 adds 10000, goldStolen 100000 adds
    * 100000, and -160000 adds -10000. The username, inventory and isRevenge add nothing, and the
    * base size is added at the end.
    */
   @Override
   public int computeSize() {
      // values above 100000 in magnitude count only a sixteenth
      int size = 0;
      if (MathUtil.absInt(attackerRelics) > 100000) {
         size += attackerRelics >> 4;
      } else {
         size += attackerRelics;
      }
      if (MathUtil.absInt(goldStolen) > 100000) {
         size += goldStolen >> 4;
      } else {
         size += goldStolen;
      }
      if (MathUtil.absInt(logType) > 100000) {
         size += logType >> 4;
      } else {
         size += logType;
      }
      if (MathUtil.absInt(numStars) > 100000) {
         size += numStars >> 4;
      } else {
         size += numStars;
      }
      if (MathUtil.absInt(percent) > 100000) {
         size += percent >> 4;
      } else {
         size += percent;
      }
      if (MathUtil.absInt(relicChange) > 100000) {
         size += relicChange >> 4;
      } else {
         size += relicChange;
      }
      if (MathUtil.absInt(replayId) > 100000) {
         size += replayId >> 4;
      } else {
         size += replayId;
      }
      if (MathUtil.absInt(targetUser) > 100000) {
         size += targetUser >> 4;
      } else {
         size += targetUser;
      }
      if (MathUtil.absInt(time) > 100000) {
         size += time >> 4;
      } else {
         size += time;
      }
      if (MathUtil.absInt(waxStolen) > 100000) {
         size += waxStolen >> 4;
      } else {
         size += waxStolen;
      }
      return size + super.computeSize();
   }

   /**
    * Starts from the base count and adds one per field that writeFields would emit, under the same
    * tests. If the two drift apart, the count written by writeHeader no longer matches the
    * entries.
    */
   @Override
   public int countFields() {
      int numFields = super.countFields();
      if(attackerRelics != 0) {
         numFields++;
      }
      if(!StringUtils.areEqual(attackerUsername, "")) {
         numFields++;
      }
      if(goldStolen != 0) {
         numFields++;
      }
      if(inventory != null) {
         numFields++;
      }
      if(isRevenge) {
         numFields++;
      }
      if(logType != 0) {
         numFields++;
      }
      if(numStars != 0) {
         numFields++;
      }
      if(percent != 0) {
         numFields++;
      }
      if(relicChange != 0) {
         numFields++;
      }
      if(replayId != 0) {
         numFields++;
      }
      if(targetUser != 0) {
         numFields++;
      }
      if(time != 0) {
         numFields++;
      }
      if(waxStolen != 0) {
         numFields++;
      }
      return numFields;
   }
   
   /**
    * reset() restores the base state before the own defaults are set. These defaults are the
    * values writeFields and countFields treat as absent.
    */
   public final HugoBattleLog2 clearFields() {
      reset();
      attackerRelics = 0;
      // The default is the empty string rather than null; the skip test compares against it with
      // StringUtils.areEqual.
      attackerUsername = "";
      goldStolen = 0;
      inventory = null;
      isRevenge = false;
      logType = 0;
      numStars = 0;
      percent = 0;
      relicChange = 0;
      replayId = 0;
      targetUser = 0;
      time = 0;
      waxStolen = 0;
      return this;
   }

   public int attackerRelics;
   public String attackerUsername;
   public int goldStolen;
   public int[] inventory;
   public boolean isRevenge;
   public int logType;
   public int numStars;
   public int percent;
   public int relicChange;
   public int replayId;
   public int targetUser;
   public int time;
   public int waxStolen;

   /**
    * Holds the same value as typeCode in HugoBattleLog.
    */
   public int typeCode2 = -47863478;
}
