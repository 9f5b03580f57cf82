/*
 * Record carrying two user ids and an int array of stored mercs on top of the fields inherited
 * from Record. create() zeroes the ids and sets the array to null, which marks each field as
 * absent. writeHeader writes a fixed type code, the count from countFields, then the tagged fields
 * from writeFields; both methods use the same zero and null tests. readField decodes the tagged
 * binary form. handleResult and appendXml use XML, where the array is converted to and from a
 * string by IntArrayCodec.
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

public class ModifyEnemyEmbassyCommand extends Record {

   public int typeCode = -47863478;

   public int enemyEmbassyUserId;
   public int enemyUserId;
   public int[] storedMercs;

   public static ModifyEnemyEmbassyCommand create() {
       return new ModifyEnemyEmbassyCommand().resetFields();
   }

   @Override
   public void readField(ValueReader reader, short fieldId) {
       switch (fieldId) {
           // Field ids are shorts and may be negative; -27995 and -14298 must match the tags
           // writeFields writes for the two ids.
           case -27995: {
               this.enemyEmbassyUserId = reader.readInt();
               return;
           }
           case -14298: {
               this.enemyUserId = reader.readInt();
               return;
           }
           case 13309: {
               // Tag 13309 carries the whole array, read in one call with readIntArray.
               this.storedMercs = reader.readIntArray();
               return;
           }
           default: {
               super.readField(reader, fieldId);
           }
       }
   }

   @Override
   public void writeHeader(DataWriter writer) {
       writer.writeInt(-464131555);
       writer.writeInt(countFields());
       writeFields(writer);
   }

   @Override
   public void appendXml(CharBuilder sb) {
       sb.appendString("<ModifyEnemyEmbassy>");
       sb.appendString("<EnemyEmbassyUserId>");
       sb.appendString(StringUtil.intToString(enemyEmbassyUserId));
       sb.appendString("</EnemyEmbassyUserId>");
       sb.appendString("<EnemyUserId>");
       sb.appendString(StringUtil.intToString(enemyUserId));
       sb.appendString("</EnemyUserId>");
       sb.appendString("<Hugo_Embassy_StoredMercs>");
       // The array is turned into text by IntArrayCodec here, and handleResult turns it back with
       // stringToIntArray.
       sb.appendString(IntArrayCodec.intArrayToString(storedMercs));
       sb.appendString("</Hugo_Embassy_StoredMercs>");
       if (recordId != 0) {
           sb.appendString("<RecordId>");
           sb.appendString(StringUtil.intToString(recordId));
           sb.appendString("</RecordId>");
       }
       if (flags != 0) {
           sb.appendString("<CreatorId>");
           sb.appendString(StringUtil.intToString(flags));
           sb.appendString("</CreatorId>");
       }
       sb.appendString("</ModifyEnemyEmbassy>");
   }

   @Override
   public void writeFields(DataWriter writer) {
       super.writeFields(writer);
       if (enemyEmbassyUserId != 0) {
           writer.writeShort((short) -27995);
           writer.writeInt(enemyEmbassyUserId);
       }
       if (enemyUserId != 0) {
           writer.writeShort((short) -14298);
           writer.writeInt(enemyUserId);
       }
       // Only null counts as absent, so an empty array is still written and counted.
       if (storedMercs != null) {
           writer.writeShort((short) 13309);
           writer.writeIntArray(storedMercs);
       }
   }

   @Override
   public void handleResult(SimpleXmlParser parser) {
       while (parser.parseNextTag()) {
           String tagName = parser.getTagName();
           if (tagName.equals("EnemyEmbassyUserId")) {
               enemyEmbassyUserId = StringUtil.parseInt(parser.getContentAt(0));
           } else
           if (tagName.equals("EnemyUserId")) {
               enemyUserId = StringUtil.parseInt(parser.getContentAt(0));
           } else
           if (tagName.equals("Hugo_Embassy_StoredMercs")) {
               // The merc list is rebuilt from the element text with stringToIntArray, the inverse
               // of the conversion used in appendXml.
               storedMercs = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
           } else
           if (tagName.equals("RecordId")) {
               recordId = StringUtil.parseInt(parser.getContentAt(0));
           } else
           if (tagName.equals("CreatorId")) {
               flags = StringUtil.parseInt(parser.getContentAt(0));
           }
       }
   }

   // Adds the int fields, shifting large magnitudes down by 4 bits, to the parent's value.
   @Override
   public int computeSize() {
       int result = 0;
       // Both ids are scaled the same way; for example, enemyEmbassyUserId 150000 adds 150000 >> 4
       // = 9375 and enemyUserId 42 adds 42, giving 9417 before the base value. The array adds
       // nothing.
       if (MathUtil.absInt(enemyEmbassyUserId) > 100000) {
           result = result + (enemyEmbassyUserId >> 4);
       } else {
           result = result + enemyEmbassyUserId;
       }
       if (MathUtil.absInt(enemyUserId) > 100000) {
           result = result + (enemyUserId >> 4);
       } else {
           result = result + enemyUserId;
       }
       result = result + super.computeSize();
       return result;
   }

   @Override
   public int countFields() {
       // Each test here mirrors a test in writeFields; a field added to one method must be added
       // to the other.
       int result = super.countFields();
       if (enemyEmbassyUserId != 0) {
           result++;
       }
       if (enemyUserId != 0) {
           result++;
       }
       if (storedMercs != null) {
           result++;
       }
       return result;
   }

   public final ModifyEnemyEmbassyCommand resetFields() {
       reset();
       enemyEmbassyUserId = 0;
       enemyUserId = 0;
       // null marks the array as absent for both writeFields and countFields.
       storedMercs = null;
       return this;
   }
}
