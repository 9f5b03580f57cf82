/*
 * Holds one battle event log record as scalar values and int arrays, and converts it between a
 * binary tagged-field form and an XML form. For binary output, writeHeader writes a fixed type
 * marker, then the field count from countFields, then the tagged values from writeFields. On
 * input, readField restores one tagged value at a time and passes unknown tags to Record.
 * appendXml and handleResult form the XML pair, keyed by element names instead of numeric tags.
 * create and resetFields produce a record with zero scalars and null arrays, which are exactly the
 * values the binary form leaves out.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Each field appears in readField, writeFields, countFields, appendXml, handleResult and
 * resetFields, so adding or renaming one means changing all six in step.
 */
public class HugoBattleEventLog extends Record {

   /**
    * Written only when nonzero. In computeSize the int cast truncates toward zero, so 2.9f adds 2
    * and -2.9f adds -2.
    */
   public float attackBonus;
   public int gameVersion;
   public int targetUserId;
   public int timestamp;
   /**
    * A null array means absent: writeFields and countFields skip it. An empty but non-null array
    * is still written with its tag.
    */
   public int[] eventId;
   public int[] param1;
   public int[] param2;
   public int[] startParam;
   public int[] startParam2;
   public int[] startStaticUnitId;
   public int[] startXPosition;
   public int[] startYPosition;
   public int[] timestep;
   public int[] xPosition;
   public int[] yPosition;
   public int signature = -47863478;

   /**
    * Delegates to HugoBattleEventLogRequest.create, which sets up a query on the
    * HugoBattleEventLog type from fromRecordId to toRecordId, capped at maxCount.
    */
   public static HugoBattleEventLogRequest newRequest(int fromRecordId, int toRecordId, int maxCount) {
      return HugoBattleEventLogRequest.create(fromRecordId, toRecordId, maxCount);
   }

   /**
    * resetFields runs the base reset before clearing this class's fields, so a new record starts
    * with every value at its default.
    */
   public static HugoBattleEventLog create() {
      return new HugoBattleEventLog().resetFields();
   }

   /**
    * Called once for each tag read from the stream. A repeated tag overwrites, so the last value
    * wins. The cases are sorted by tag value rather than write order, because each tag is handled
    * on its own.
    */
   @Override public void readField(ValueReader r, short tag) {
      switch (tag) {
         case -27478: this.timestep = r.readIntArray(); break;
         case -12662: this.startStaticUnitId = r.readIntArray(); break;
         case -12441: this.param2 = r.readIntArray(); break;
         case -11386: this.targetUserId = r.readInt(); break;
         case -7908: this.eventId = r.readIntArray(); break;
         case 1871: this.timestamp = r.readInt(); break;
         case 2004: this.param1 = r.readIntArray(); break;
         case 3302: this.startParam2 = r.readIntArray(); break;
         case 10619: this.startParam = r.readIntArray(); break;
         case 13703: this.attackBonus = r.readFloat(); break;
         case 21823: this.startYPosition = r.readIntArray(); break;
         case 22023: this.startXPosition = r.readIntArray(); break;
         case 24056: this.gameVersion = r.readInt(); break;
         case 27942: this.yPosition = r.readIntArray(); break;
         case 28190: this.xPosition = r.readIntArray(); break;
         default: super.readField(r, tag); break;
      }
   }

   @Override
   public void writeHeader(DataWriter w) {
      // The constant marks this record type and differs from the one HugoBattleEventLog2 writes.
      // The count comes before the fields, so countFields must equal the number of tagged values
      // writeFields emits.
      w.writeInt(-1493781517);
      w.writeInt(countFields());
      writeFields(w);
   }

   @Override
   public void writeFields(DataWriter w) {
      // Base fields go first. Their share of the header count comes from super.countFields.
      super.writeFields(w);
      // Zero scalars are skipped, and the reader then leaves the field as it was (zero after
      // resetFields). Each short tag written here must match its case in readField.
      if (this.gameVersion != 0) {
         w.writeShort((short) 24056);
         w.writeInt(this.gameVersion);
      }
      // -0.0f compares equal to 0 and is skipped, while NaN is unequal to 0 and is written.
      if (this.attackBonus != 0) {
         w.writeShort((short) 13703);
         w.writeFloat(this.attackBonus);
      }
      if (this.eventId != null) {
         w.writeShort((short) -7908);
         w.writeIntArray(this.eventId);
      }
      if (this.param1 != null) {
         w.writeShort((short) 2004);
         w.writeIntArray(this.param1);
      }
      if (this.param2 != null) {
         w.writeShort((short) -12441);
         w.writeIntArray(this.param2);
      }
      if (this.timestep != null) {
         w.writeShort((short) -27478);
         w.writeIntArray(this.timestep);
      }
      if (this.xPosition != null) {
         w.writeShort((short) 28190);
         w.writeIntArray(this.xPosition);
      }
      if (this.yPosition != null) {
         w.writeShort((short) 27942);
         w.writeIntArray(this.yPosition);
      }
      if (this.startParam != null) {
         w.writeShort((short) 10619);
         w.writeIntArray(this.startParam);
      }
      if (this.startParam2 != null) {
         w.writeShort((short) 3302);
         w.writeIntArray(this.startParam2);
      }
      if (this.startStaticUnitId != null) {
         w.writeShort((short) -12662);
         w.writeIntArray(this.startStaticUnitId);
      }
      if (this.startXPosition != null) {
         w.writeShort((short) 22023);
         w.writeIntArray(this.startXPosition);
      }
      if (this.startYPosition != null) {
         w.writeShort((short) 21823);
         w.writeIntArray(this.startYPosition);
      }
      if (this.targetUserId != 0) {
         w.writeShort((short) -11386);
         w.writeInt(this.targetUserId);
      }
      if (this.timestamp != 0) {
         w.writeShort((short) 1871);
         w.writeInt(this.timestamp);
      }
   }

   /**
    * Unlike the binary form, every element of this class is written even when zero or null. Only
    * RecordId and CreatorId depend on their value. Element names must match the ones handleResult
    * checks.
    */
   @Override public void appendXml(CharBuilder x) {
      x.appendString("<HugoBattleEventLog>");
      x.appendString("<GameVersion>");
      x.appendString(StringUtil.intToString(this.gameVersion));
      x.appendString("</GameVersion>");
      x.appendString("<Hugo_BattleEvent_AttackBonus>");
      x.appendString(StringUtil.formatFloat(this.attackBonus));
      x.appendString("</Hugo_BattleEvent_AttackBonus>");
      x.appendString("<Hugo_BattleEvent_EventID>");
      x.appendString(IntArrayCodec.intArrayToString(this.eventId));
      x.appendString("</Hugo_BattleEvent_EventID>");
      x.appendString("<Hugo_BattleEvent_Param1>");
      x.appendString(IntArrayCodec.intArrayToString(this.param1));
      x.appendString("</Hugo_BattleEvent_Param1>");
      x.appendString("<Hugo_BattleEvent_Param2>");
      x.appendString(IntArrayCodec.intArrayToString(this.param2));
      x.appendString("</Hugo_BattleEvent_Param2>");
      x.appendString("<Hugo_BattleEvent_Timestep>");
      x.appendString(IntArrayCodec.intArrayToString(this.timestep));
      x.appendString("</Hugo_BattleEvent_Timestep>");
      x.appendString("<Hugo_BattleEvent_XPosition>");
      x.appendString(IntArrayCodec.intArrayToString(this.xPosition));
      x.appendString("</Hugo_BattleEvent_XPosition>");
      x.appendString("<Hugo_BattleEvent_YPosition>");
      x.appendString(IntArrayCodec.intArrayToString(this.yPosition));
      x.appendString("</Hugo_BattleEvent_YPosition>");
      x.appendString("<Hugo_Start_Param>");
      x.appendString(IntArrayCodec.intArrayToString(this.startParam));
      x.appendString("</Hugo_Start_Param>");
      x.appendString("<Hugo_Start_Param2>");
      x.appendString(IntArrayCodec.intArrayToString(this.startParam2));
      x.appendString("</Hugo_Start_Param2>");
      x.appendString("<Hugo_Start_StaticUnitID>");
      x.appendString(IntArrayCodec.intArrayToString(this.startStaticUnitId));
      x.appendString("</Hugo_Start_StaticUnitID>");
      x.appendString("<Hugo_Start_XPosition>");
      x.appendString(IntArrayCodec.intArrayToString(this.startXPosition));
      x.appendString("</Hugo_Start_XPosition>");
      x.appendString("<Hugo_Start_YPosition>");
      x.appendString(IntArrayCodec.intArrayToString(this.startYPosition));
      x.appendString("</Hugo_Start_YPosition>");
      x.appendString("<Hugo_TargetUserID>");
      x.appendString(StringUtil.intToString(this.targetUserId));
      x.appendString("</Hugo_TargetUserID>");
      x.appendString("<Hugo_Timestamp>");
      x.appendString(StringUtil.intToString(this.timestamp));
      x.appendString("</Hugo_Timestamp>");
      if (this.recordId != 0) {
         x.appendString("<RecordId>");
         x.appendString(StringUtil.intToString(this.recordId));
         x.appendString("</RecordId>");
      }
      if (this.flags != 0) {
         // flags is emitted under the CreatorId element, and handleResult reads that element back
         // into flags, so the pair round-trips.
         x.appendString("<CreatorId>");
         x.appendString(StringUtil.intToString(this.flags));
         x.appendString("</CreatorId>");
      }
      x.appendString("</HugoBattleEventLog>");
   }

   /**
    * Pulls tags until parseNextTag returns false and takes the first content of each. Unrecognised
    * elements change nothing. Fields missing from the XML keep their current values, and a
    * repeated element overwrites the earlier one.
    */
   @Override public void handleResult(SimpleXmlParser xml) {
      while (xml.parseNextTag()) {
         String tag = xml.getTagName();
         if (tag.equals("GameVersion")) {
            this.gameVersion = StringUtil.parseInt(xml.getContentAt(0));
         } else if (tag.equals("Hugo_BattleEvent_AttackBonus")) {
            this.attackBonus = StringUtil.parseFloat(xml.getContentAt(0));
         } else if (tag.equals("Hugo_BattleEvent_EventID")) {
            this.eventId = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_BattleEvent_Param1")) {
            this.param1 = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_BattleEvent_Param2")) {
            this.param2 = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_BattleEvent_Timestep")) {
            this.timestep = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_BattleEvent_XPosition")) {
            this.xPosition = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_BattleEvent_YPosition")) {
            this.yPosition = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_Start_Param")) {
            this.startParam = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_Start_Param2")) {
            this.startParam2 = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_Start_StaticUnitID")) {
            this.startStaticUnitId = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_Start_XPosition")) {
            this.startXPosition = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_Start_YPosition")) {
            this.startYPosition = IntArrayCodec.stringToIntArray(xml.getContentAt(0));
         } else if (tag.equals("Hugo_TargetUserID")) {
            this.targetUserId = StringUtil.parseInt(xml.getContentAt(0));
         } else if (tag.equals("Hugo_Timestamp")) {
            this.timestamp = StringUtil.parseInt(xml.getContentAt(0));
         } else if (tag.equals("RecordId")) {
            this.recordId = StringUtil.parseInt(xml.getContentAt(0));
         } else if (tag.equals("CreatorId")) {
            this.flags = StringUtil.parseInt(xml.getContentAt(0));
         }
      }
   }

   // Large int values are scaled down by 16 before being summed.
   @Override
   public int computeSize() {
      int sz = 0;
      // 0x186A0 is 100000. A gameVersion of 200000 exceeds it and adds 200000 >> 4 = 12500, while
      // exactly 100000 is added unchanged. The shift is arithmetic, so -200000 adds -12500.
      sz += (MathUtil.absInt(this.gameVersion) > 0x186A0) ? this.gameVersion >> 0x4 : this.gameVersion;
      // The int cast drops the fraction, so an attackBonus between -1 and 1 contributes 0.
      sz += (int)this.attackBonus;
      sz += (MathUtil.absInt(this.targetUserId) > 0x186A0) ? this.targetUserId >> 0x4 : this.targetUserId;
      sz += (MathUtil.absInt(this.timestamp) > 0x186A0) ? this.timestamp >> 0x4 : this.timestamp;
      // The base record's size is added last, on top of this class's scalars. The arrays
      // contribute nothing here.
      sz += super.computeSize();
      return sz;
   }

   @Override
   public int countFields() {
      // Each test must mirror the matching condition in writeFields. A mismatch makes the header
      // count disagree with the number of fields actually written.
      int count = super.countFields();
      if (this.gameVersion != 0) {
         ++count;
      }
      if (this.attackBonus != 0) {
         ++count;
      }
      if (this.eventId != null) {
         ++count;
      }
      if (this.param1 != null) {
         ++count;
      }
      if (this.param2 != null) {
         ++count;
      }
      if (this.timestep != null) {
         ++count;
      }
      if (this.xPosition != null) {
         ++count;
      }
      if (this.yPosition != null) {
         ++count;
      }
      if (this.startParam != null) {
         ++count;
      }
      if (this.startParam2 != null) {
         ++count;
      }
      if (this.startStaticUnitId != null) {
         ++count;
      }
      if (this.startXPosition != null) {
         ++count;
      }
      if (this.startYPosition != null) {
         ++count;
      }
      if (this.targetUserId != 0) {
         ++count;
      }
      if (this.timestamp != 0) {
         ++count;
      }
      return count;
   }

   /**
    * reset() runs first so the base fields are cleared too. Returning this lets create chain the
    * call.
    */
   public final HugoBattleEventLog resetFields() {
      reset();
      this.gameVersion = 0;
      this.attackBonus = 0;
      this.eventId = null;
      this.param1 = null;
      this.param2 = null;
      this.timestep = null;
      this.xPosition = null;
      this.yPosition = null;
      this.startParam = null;
      this.startParam2 = null;
      this.startStaticUnitId = null;
      this.startXPosition = null;
      this.startYPosition = null;
      this.targetUserId = 0;
      this.timestamp = 0;
      return this;
   }

}
