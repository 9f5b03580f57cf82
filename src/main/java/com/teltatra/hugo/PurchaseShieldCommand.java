/*
 * Record for a shield purchase, carrying a shield record id and a duration in seconds on top of
 * the fields inherited from Record. sendPurchaseShield fills a fresh record, wraps the caller's
 * handler in a PurchaseShieldCallback and queues the task on GameScreen.taskQueue. writeHeader
 * writes a fixed type code, the count from countFields, then writeFields, and zero values are left
 * out of both. readField decodes the binary form, and handleResult and appendXml read and write
 * the matching XML tags.
 */
package com.teltatra.hugo;

import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class PurchaseShieldCommand extends Record {

   public int typeCode = -47863478;

   public int shieldTimeInSeconds;
   public int shieldRecordId;

   /**
    * Only shieldRecordId is set, so shieldTimeInSeconds stays 0, is left out of the binary form
    * and appears as 0 in the XML.
    */
   public  static void sendPurchaseShield(int shieldResearchId, PurchaseShieldHandler callback) {
   	PurchaseShieldCommand record = PurchaseShieldCommand.create();
   	LiveTaskQueue queue = GameScreen.taskQueue;
   	record.shieldRecordId = shieldResearchId;
   	PurchaseShieldCallback wrapper = PurchaseShieldCallback.wrap(callback);
   	queue.enqueue(queue.createTask(record).wrapWithListener(wrapper, null));
    }

   public static PurchaseShieldCommand create() {
       return new PurchaseShieldCommand().resetFields();
   }

   @Override
   public void readField(ValueReader reader, short fieldId) {
       switch (fieldId) {
           // Negative short ids -30756 and -19496 must match the tags writeFields writes for the
           // duration and the shield id.
           case -30756: {
               this.shieldTimeInSeconds = reader.readInt();
               return;
           }
           case -19496: {
               this.shieldRecordId = reader.readInt();
               return;
           }
           default: {
               super.readField(reader, fieldId);
           }
       }
   }

   @Override
   public void writeHeader(DataWriter writer) {
       writer.writeInt(1541695466);
       writer.writeInt(countFields());
       writeFields(writer);
   }

   @Override
   public void appendXml(CharBuilder sb) {
       sb.appendString("<PurchaseShield>");
       // The duration is always written, even when 0; only RecordId and CreatorId depend on being
       // nonzero.
       sb.appendString("<Hugo_shieldTimeInSeconds>");
       sb.appendString(StringUtil.intToString(shieldTimeInSeconds));
       sb.appendString("</Hugo_shieldTimeInSeconds>");
       sb.appendString("<ShieldRecordID>");
       sb.appendString(StringUtil.intToString(shieldRecordId));
       sb.appendString("</ShieldRecordID>");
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
       sb.appendString("</PurchaseShield>");
   }

   @Override
   public void writeFields(DataWriter writer) {
       super.writeFields(writer);
       // Skipped when zero, as in countFields, so a record sent by sendPurchaseShield writes only
       // the shield id here.
       if (shieldTimeInSeconds != 0) {
           writer.writeShort((short) -30756);
           writer.writeInt(shieldTimeInSeconds);
       }
       if (shieldRecordId != 0) {
           writer.writeShort((short) -19496);
           writer.writeInt(shieldRecordId);
       }
   }

   @Override
   public void handleResult(SimpleXmlParser parser) {
       while (parser.parseNextTag()) {
           String tagName = parser.getTagName();
           // Tags are matched by exact name and unknown ones are ignored; each value is parsed
           // from content slot 0.
           if (tagName.equals("Hugo_shieldTimeInSeconds")) {
               shieldTimeInSeconds = StringUtil.parseInt(parser.getContentAt(0));
           } else
           if (tagName.equals("ShieldRecordID")) {
               shieldRecordId = StringUtil.parseInt(parser.getContentAt(0));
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
       // For example, a shield time of 86400 is under the threshold and adds 86400, while
       // shieldRecordId 200000 adds 12500, giving 98900 before the base value.
       if (MathUtil.absInt(shieldTimeInSeconds) > 100000) {
           result = result + (shieldTimeInSeconds >> 4);
       } else {
           result = result + shieldTimeInSeconds;
       }
       if (MathUtil.absInt(shieldRecordId) > 100000) {
           result = result + (shieldRecordId >> 4);
       } else {
           result = result + shieldRecordId;
       }
       result = result + super.computeSize();
       return result;
   }

   @Override
   public int countFields() {
       // Mirrors the tests in writeFields, so the header count matches the tagged fields that
       // follow.
       int result = super.countFields();
       if (shieldTimeInSeconds != 0) {
           result++;
       }
       if (shieldRecordId != 0) {
           result++;
       }
       return result;
   }

   public final PurchaseShieldCommand resetFields() {
       reset();
       // Zeroed fields count as absent until a caller sets them.
       shieldTimeInSeconds = 0;
       shieldRecordId = 0;
       return this;
   }
}
