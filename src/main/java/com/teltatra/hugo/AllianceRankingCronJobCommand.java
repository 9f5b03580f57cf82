/*
 * Record carrying one int, dummyValue, on top of the fields inherited from Record. create() builds
 * it through resetFields, which clears the inherited state with reset() before zeroing the int.
 * writeHeader writes a fixed type code, then the count from countFields, then the tagged fields
 * from writeFields, so those two methods must agree on which fields are present. readField decodes
 * the tagged binary form, and handleResult and appendXml read and write the XML form, where the
 * inherited flags value appears as CreatorId.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class AllianceRankingCronJobCommand extends Record {

   public int typeCode = -47863478;

   public int dummyValue;

   public static AllianceRankingCronJobCommand create() {
       return new AllianceRankingCronJobCommand().resetFields();
   }

   @Override
   public void readField(ValueReader reader, short fieldId) {
       // Id 6153 is the tag writeFields writes before dummyValue; any other id goes to the base
       // record's decoder.
       switch (fieldId) {
           case 6153: {
               this.dummyValue = reader.readInt();
               return;
           }
           default: {
               super.readField(reader, fieldId);
           }
       }
   }

   @Override
   public void writeHeader(DataWriter writer) {
       writer.writeInt(-1297058281);
       // countFields and writeFields use the same zero test on dummyValue, so the count written
       // here equals the number of tagged fields that follow.
       writer.writeInt(countFields());
       writeFields(writer);
   }

   @Override
   public void appendXml(CharBuilder sb) {
       sb.appendString("<AllianceRankingCronJob>");
       sb.appendString("<dummyValue>");
       sb.appendString(StringUtil.intToString(dummyValue));
       sb.appendString("</dummyValue>");
       // dummyValue is always written, even as 0, while RecordId and CreatorId appear only when
       // nonzero.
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
       sb.appendString("</AllianceRankingCronJob>");
   }

   @Override
   public void writeFields(DataWriter writer) {
       super.writeFields(writer);
       // A zero value is left out of the binary form, and a record built with create() already
       // holds 0, so reading it back gives the same value.
       if (dummyValue != 0) {
           writer.writeShort((short) 6153);
           writer.writeInt(dummyValue);
       }
   }

   @Override
   public void handleResult(SimpleXmlParser parser) {
       // Each tag is matched by name and unknown tags are skipped; the text in content slot 0 is
       // parsed as the int.
       while (parser.parseNextTag()) {
           String tagName = parser.getTagName();
           if (tagName.equals("dummyValue")) {
               dummyValue = StringUtil.parseInt(parser.getContentAt(0));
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
       // For example, 200000 is over the threshold and adds 200000 >> 4 = 12500, -200000 adds
       // -12500, and 100000 itself is added unchanged.
       if (MathUtil.absInt(dummyValue) > 100000) {
           result = result + (dummyValue >> 4);
       } else {
           result = result + dummyValue;
       }
       result = result + super.computeSize();
       return result;
   }

   @Override
   public int countFields() {
       // Starting from the base count keeps the inherited fields written by super.writeFields in
       // the total.
       int result = super.countFields();
       if (dummyValue != 0) {
           result++;
       }
       return result;
   }

   /**
    * reset() clears the inherited fields first; returning this lets create() chain the call.
    */
   public final AllianceRankingCronJobCommand resetFields() {
       reset();
       dummyValue = 0;
       return this;
   }
}
