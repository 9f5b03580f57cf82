/*
 * Carries a narrower battle event log record: the same event and start-position arrays, target
 * user and timestamp as HugoBattleEventLog, but no game version, attack bonus or the two start
 * parameter arrays. Shared fields use the same numeric tags and XML element names as
 * HugoBattleEventLog, while writeHeader writes its own type marker. Binary output runs through
 * writeHeader, countFields and writeFields, binary input goes field by field through readField,
 * and appendXml with handleResult carry the XML form.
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
 * Each field is listed in readField, writeFields, countFields, appendXml, handleResult and
 * resetFields, and those lists must stay in step.
 */
public class HugoBattleEventLog2 extends Record {

   public int targetUserId;
   public int timestamp;
   /**
    * Null means absent: null arrays are neither counted nor written. An empty non-null array is
    * still written.
    */
   public int[] eventId;
   public int[] param1;
   public int[] param2;
   public int[] startStaticUnitId;
   public int[] startXPosition;
   public int[] startYPosition;
   public int[] timestep;
   public int[] xPosition;
   public int[] yPosition;
   public int signature = -47863478;

   /**
    * resetFields clears the base record through reset() and then this class's fields, so a new
    * instance starts from defaults.
    */
   public static HugoBattleEventLog2 create() {
      return new HugoBattleEventLog2().resetFields();
   }

   /**
    * Runs once per tag read. A repeated tag overwrites the earlier value. The tags
    * HugoBattleEventLog uses for gameVersion, attackBonus, startParam and startParam2 are not
    * listed, so they fall to Record.readField.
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
         case 21823: this.startYPosition = r.readIntArray(); break;
         case 22023: this.startXPosition = r.readIntArray(); break;
         case 27942: this.yPosition = r.readIntArray(); break;
         case 28190: this.xPosition = r.readIntArray(); break;
         default: super.readField(r, tag); break;
      }
   }

   @Override
   public void writeHeader(DataWriter w) {
      // The type marker differs from HugoBattleEventLog's. The count written next must equal the
      // number of tagged values writeFields emits.
      w.writeInt(1053289240);
      w.writeInt(countFields());
      writeFields(w);
   }

   @Override
   public void writeFields(DataWriter w) {
      // Base fields come first and are counted by super.countFields.
      super.writeFields(w);
      // Each null check here is mirrored in countFields, which keeps the header count correct.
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
      // Zero scalars are omitted, so a reader sees an absent field and keeps its reset value of
      // zero.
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
    * Every element of this class is written whatever its value. Only RecordId and CreatorId are
    * conditional. Element names must match those in handleResult.
    */
   @Override public void appendXml(CharBuilder x) {
      x.appendString("<HugoBattleEventLog2>");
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
      // flags goes out under the CreatorId element and is read back from that element in
      // handleResult.
      if (this.flags != 0) {
         x.appendString("<CreatorId>");
         x.appendString(StringUtil.intToString(this.flags));
         x.appendString("</CreatorId>");
      }
      x.appendString("</HugoBattleEventLog2>");
   }

   /**
    * Loops until parseNextTag returns false and takes the first content of each element. Elements
    * this class does not hold, such as GameVersion, are ignored, and fields missing from the XML
    * keep their values.
    */
   @Override public void handleResult(SimpleXmlParser xml) {
      while (xml.parseNextTag()) {
         String tag = xml.getTagName();
         if (tag.equals("Hugo_BattleEvent_EventID")) {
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
      // 0x186A0 is 100000. A timestamp of 1600000 exceeds it and adds 1600000 >> 4 = 100000, while
      // a value of 100000 or less is added as is.
      sz += (MathUtil.absInt(this.targetUserId) > 0x186A0) ? this.targetUserId >> 0x4 : this.targetUserId;
      sz += (MathUtil.absInt(this.timestamp) > 0x186A0) ? this.timestamp >> 0x4 : this.timestamp;
      // Only these two scalars and the base size contribute. The arrays add nothing.
      sz += super.computeSize();
      return sz;
   }

   @Override
   public int countFields() {
      // Mirrors the conditions in writeFields, because the header count must match the fields
      // written.
      int count = super.countFields();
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
    * reset() clears the base fields first. Returning this lets create chain the call.
    */
   public final HugoBattleEventLog2 resetFields() {
      reset();
      this.eventId = null;
      this.param1 = null;
      this.param2 = null;
      this.timestep = null;
      this.xPosition = null;
      this.yPosition = null;
      this.startStaticUnitId = null;
      this.startXPosition = null;
      this.startYPosition = null;
      this.targetUserId = 0;
      this.timestamp = 0;
      return this;
   }

}
