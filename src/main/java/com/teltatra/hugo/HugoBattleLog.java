/*
 * Holds one battle log entry as public fields and converts it between a binary field stream, an
 * XML element and a size figure, on top of the Record base. writeHeader writes a fixed leading
 * int, then the count from countFields, then the entries from writeFields. writeFields emits a
 * short id and a value only for fields not at the defaults that clearFields sets, and readField
 * maps those same ids back to fields, passing any other id to the base. appendXml and handleResult
 * use tag names that differ from the field names, mapped as the comment on the fields lists.
 * countFields must test exactly the conditions writeFields does, or the count written ahead of the
 * entries will not match them.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.RecordLoader;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class HugoBattleLog extends Record {
   /**
    * Passes all three arguments unchanged to BattleLogQuery.createQuery and returns that query; no
    * HugoBattleLog is built here.
    */
   public static BattleLogQuery createRecord(final int codeVersion, final int count, final int reserved) {
      return BattleLogQuery.createQuery(codeVersion, count, reserved);
   }

   /**
    * Builds a loader for the fixed type name HugoBattleLog and the given code version.
    */
   public static RecordLoader typeDescriptor(final int codeVersion) {
      return RecordLoader.create("HugoBattleLog", codeVersion);
   }
   
   /**
    * Runs clearFields on a fresh object so every field starts at its default. clearFields returns
    * this, which lets the call chain.
    */
   public static HugoBattleLog newInstance() {
      return new HugoBattleLog().clearFields();
   }
   
   /**
    * Called with one field id at a time; each listed id sets exactly one field. The reader call
    * used for an id must match the writer call writeFields uses for that id, for example
    * readIntArray for -7479 and writeIntArray for -7479.
    */
   @Override
   public void readField(final ValueReader reader, final short fieldId) {
      switch (fieldId) {
         case -26581:
            this.targetUser = reader.readInt();
            break;

         case 190:
            this.bonusChange = reader.readInt();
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
            this.archived = reader.readBoolean();
            break;

         case -28191:
            this.units = reader.readIntArray();
            break;

         case 22139:
            this.time = reader.readInt();
            break;

         case -7479:
            this.troops = reader.readIntArray();
            break;

         case 14261:
            this.points = reader.readInt();
            break;

         case -3826:
            this.relicChange = reader.readInt();
            break;

         case -29783:
            this.logType = reader.readInt();
            break;

         case 5869:
            this.rankChange = reader.readInt();
            break;

         case 28274:
            this.userId = reader.readInt();
            break;

         // Any id not listed here goes to Record, so ids for the base's own state are still
         // consumed.
         default:
            super.readField(reader, fieldId);
      }
   }
   
   /**
    * The order is required: the fixed leading int, then the count, then exactly that many entries.
    * The leading int differs from the one in HugoBattleLog2.
    */
   @Override
   public void writeHeader(final DataWriter dest) {
      dest.writeInt(-2039947453);
      dest.writeInt(countFields());
      writeFields(dest);
   }
   
   /**
    * Unlike writeFields, this writes every own field, zeros and the empty username included; only
    * recordId and flags are dropped when they are zero. Tags follow the wire names rather than the
    * field names, so rankChange goes under Hugo_BL_GoldStolen.
    */
   @Override
   public void appendXml(final CharBuilder dest) {
      dest.appendString("<HugoBattleLog>");
      dest.appendString("<Hugo_BL_AttackerRelics>");
      dest.appendString(StringUtil.intToString(points));
      dest.appendString("</Hugo_BL_AttackerRelics>");
      dest.appendString("<Hugo_BL_AttackerUsername>");
      // The username is escaped so characters such as < and & keep the element well formed;
      // handleResult unescapes it on the way back.
      dest.appendString(XmlEscaper.escapeXml(attackerUsername));
      dest.appendString("</Hugo_BL_AttackerUsername>");
      dest.appendString("<Hugo_BL_GoldStolen>");
      dest.appendString(StringUtil.intToString(rankChange));
      dest.appendString("</Hugo_BL_GoldStolen>");
      dest.appendString("<Hugo_BL_Inventory>");
      // Arrays are turned into text with IntArrayCodec; handleResult reads them back with
      // stringToIntArray.
      dest.appendString(IntArrayCodec.intArrayToString(troops));
      dest.appendString("</Hugo_BL_Inventory>");
      dest.appendString("<Hugo_BL_InventoryFull>");
      dest.appendString(IntArrayCodec.intArrayToString(units));
      dest.appendString("</Hugo_BL_InventoryFull>");
      dest.appendString("<Hugo_BL_IsRevenge>");
      dest.appendString(StringUtil.boolToString(archived));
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
      dest.appendString(StringUtil.intToString(userId));
      dest.appendString("</Hugo_BL_ReplayID>");
      dest.appendString("<Hugo_BL_TargetUser>");
      dest.appendString(StringUtil.intToString(targetUser));
      dest.appendString("</Hugo_BL_TargetUser>");
      dest.appendString("<Hugo_BL_Time>");
      dest.appendString(StringUtil.intToString(time));
      dest.appendString("</Hugo_BL_Time>");
      dest.appendString("<Hugo_BL_WaxStolen>");
      dest.appendString(StringUtil.intToString(bonusChange));
      dest.appendString("</Hugo_BL_WaxStolen>");
      if (recordId != 0) {
         dest.appendString("<RecordId>");
         dest.appendString(StringUtil.intToString(recordId));
         dest.appendString("</RecordId>");
      }
      // flags is written under the CreatorId tag, and handleResult reads CreatorId back into
      // flags.
      if (flags != 0) {
         dest.appendString("<CreatorId>");
         dest.appendString(StringUtil.intToString(flags));
         dest.appendString("</CreatorId>");
      }
      dest.appendString("</HugoBattleLog>");
   }

   /**
    * Base fields go first, then each own field as a short id followed by its value. A field is
    * skipped when it holds the default from clearFields: 0, the empty username, a null array or
    * false. For example, with points 5 and every other field at its default, only id 14261 and the
    * int 5 follow the base fields.
    */
   @Override
   public void writeFields(final DataWriter dest) {
      super.writeFields(dest);
      if(points != 0) {
         dest.writeShort((short)14261);
         dest.writeInt(points);
      }
      if(!StringUtils.areEqual(attackerUsername, "")) {
         dest.writeShort((short)-14034);
         dest.writeString(attackerUsername);
      }
      if(rankChange != 0) {
         dest.writeShort((short)5869);
         dest.writeInt(rankChange);
      }
      if(troops != null) {
         dest.writeShort((short)-7479);
         dest.writeIntArray(troops);
      }
      if(units != null) {
         dest.writeShort((short)-28191);
         dest.writeIntArray(units);
      }
      // Only true is ever written here, so false is carried by the id being absent.
      if (archived) {
         dest.writeShort((short)-24218);
         dest.writeBoolean(archived);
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
      if(userId != 0) {
         dest.writeShort((short)28274);
         dest.writeInt(userId);
      }
      if(targetUser != 0) {
         dest.writeShort((short)-26581);
         dest.writeInt(targetUser);
      }
      if(time != 0) {
         dest.writeShort((short)22139);
         dest.writeInt(time);
      }
      if(bonusChange != 0) {
         dest.writeShort((short)190);
         dest.writeInt(bonusChange);
      }
   }
   
   /**
    * Reads tags until the parser reports none left. Tags that match no branch are ignored, a
    * repeated tag overwrites the earlier value, and a field whose tag is absent keeps the value it
    * had.
    */
   @Override
   public void handleResult(final SimpleXmlParser parser) {
      while (parser.parseNextTag()) {
         final String tagName = parser.getTagName();
         if (tagName.equals("Hugo_BL_AttackerRelics")) {
            points = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_AttackerUsername")) {
            // The username alone is taken from content index 1 and unescaped; every other tag
            // reads index 0.
            attackerUsername = XmlEscaper.unescapeXml(parser.getContentAt(1));
         } else if (tagName.equals("Hugo_BL_GoldStolen")) {
            rankChange = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_Inventory")) {
            troops = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_InventoryFull")) {
            units = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_IsRevenge")) {
            archived = StringUtil.parseBool(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_LogType")) {
            logType = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_NumStars")) {
            numStars = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_Percent")) {
            percent = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_RelicChange")) {
            relicChange = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_ReplayID")) {
            userId = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_TargetUser")) {
            targetUser = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_Time")) {
            time = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("Hugo_BL_WaxStolen")) {
            bonusChange = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("RecordId")) {
            recordId = StringUtil.parseInt(parser.getContentAt(0));
         } else if (tagName.equals("CreatorId")) {
            flags = StringUtil.parseInt(parser.getContentAt(0));
         }
      }
   }
   
   /**
    * Only the int fields count; username, arrays and archived add nothing. Exactly 100000 is
    * added in full, 200000 adds 12500, and -100001 adds -6251 because >> rounds toward negative
    * infinity.
    */
   @Override
   public int computeSize() {
      // values above 100000 in magnitude count only a sixteenth
      int size = 0;
      if (MathUtil.absInt(points) > 100000) {
         size += points >> 4;
      } else {
         size += points;
      }
      if (MathUtil.absInt(rankChange) > 100000) {
         size += rankChange >> 4;
      } else {
         size += rankChange;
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
      if (MathUtil.absInt(userId) > 100000) {
         size += userId >> 4;
      } else {
         size += userId;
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
      if (MathUtil.absInt(bonusChange) > 100000) {
         size += bonusChange >> 4;
      } else {
         size += bonusChange;
      }
      // The base record's own size is added last, after the ten int fields.
      return size + super.computeSize();
   }

   /**
    * Starts from the base count and adds one for each field that writeFields would emit, testing
    * the same conditions. writeHeader writes this number ahead of the entries.
    */
   @Override
   public int countFields() {
      int numFields = super.countFields();
      if(points != 0) {
         numFields++;
      }
      if(!StringUtils.areEqual(attackerUsername, "")) {
         numFields++;
      }
      if(rankChange != 0) {
         numFields++;
      }
      if(troops != null) {
         numFields++;
      }
      if(units != null) {
         numFields++;
      }
      if(archived) {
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
      if(userId != 0) {
         numFields++;
      }
      if(targetUser != 0) {
         numFields++;
      }
      if(time != 0) {
         numFields++;
      }
      if(bonusChange != 0) {
         numFields++;
      }
      return numFields;
   }
   
   /**
    * reset() restores the base state first. The defaults set after it are the values that
    * writeFields and countFields test in order to skip a field.
    */
   public final HugoBattleLog clearFields() {
      reset();
      points = 0;
      // The default is the empty string rather than null; writeFields and countFields compare
      // against it with StringUtils.areEqual.
      attackerUsername = "";
      rankChange = 0;
      troops = null;
      units = null;
      archived = false;
      logType = 0;
      numStars = 0;
      percent = 0;
      relicChange = 0;
      userId = 0;
      targetUser = 0;
      time = 0;
      bonusChange = 0;
      return this;
   }
   
   // Named as the battle log list reads them: points is Hugo_BL_AttackerRelics, rankChange GoldStolen,
   // troops Inventory, units InventoryFull, archived IsRevenge, userId ReplayID, bonusChange WaxStolen.
   public int points;
   public String attackerUsername;
   public int rankChange;
   public int[] troops;
   public int[] units;
   public boolean archived;
   public int logType;
   public int numStars;
   public int percent;
   public int relicChange;
   public int userId;
   public int targetUser;
   public int time;
   public int bonusChange;

   /**
    * Holds the same value as typeCode2 in HugoBattleLog2.
    */
   public int typeCode = -47863478;
}
