/*
 * Record carrying a quest variable id and name on top of the fields inherited from Record.
 * create() clears both through resetFields, leaving the id at 0 and the name empty. writeHeader
 * writes a fixed type code, the count from countFields and then writeFields, and both of those
 * skip a zero id and an empty name by the same tests. readField decodes tags 3586 and 20001 from
 * the binary form. handleResult and appendXml handle the XML form, where the name is escaped on
 * output and unescaped on input.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class MissingQuestVariableCommand extends Record {

   public int typeCode = -47863478;

   public int questVariableId;
   public String questVariableName;

   public static MissingQuestVariableCommand create() {
       return new MissingQuestVariableCommand().resetFields();
   }

   @Override
   public void readField(ValueReader reader, short fieldId) {
       switch (fieldId) {
           // Tag 3586 carries the id and tag 20001 the name, matching the tags written by
           // writeFields; other ids go to the base decoder.
           case 3586: {
               this.questVariableId = reader.readInt();
               return;
           }
           case 20001: {
               this.questVariableName = reader.readString();
               return;
           }
           default: {
               super.readField(reader, fieldId);
           }
       }
   }

   @Override
   public void writeHeader(DataWriter writer) {
       writer.writeInt(-312663366);
       writer.writeInt(countFields());
       writeFields(writer);
   }

   @Override
   public void appendXml(CharBuilder sb) {
       // The root element is MissingQuestVariableBodge rather than the class name, and
       // handleResult matches only the inner tags, not this root.
       sb.appendString("<MissingQuestVariableBodge>");
       sb.appendString("<QuestVariableID>");
       sb.appendString(StringUtil.intToString(questVariableId));
       sb.appendString("</QuestVariableID>");
       sb.appendString("<QuestVariableName>");
       // Escaping here lets a name containing markup characters such as < or & be written inside
       // the element without breaking the XML.
       sb.appendString(XmlEscaper.escapeXml(questVariableName));
       sb.appendString("</QuestVariableName>");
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
       sb.appendString("</MissingQuestVariableBodge>");
   }

   @Override
   public void writeFields(DataWriter writer) {
       super.writeFields(writer);
       if (questVariableId != 0) {
           writer.writeShort((short) 3586);
           writer.writeInt(questVariableId);
       }
       // An empty name counts as absent, exactly as in countFields, so the written count and the
       // tagged fields stay in step.
       if (!StringUtils.areEqual(questVariableName, "")) {
           writer.writeShort((short) 20001);
           writer.writeString(questVariableName);
       }
   }

   @Override
   public void handleResult(SimpleXmlParser parser) {
       while (parser.parseNextTag()) {
           String tagName = parser.getTagName();
           if (tagName.equals("QuestVariableID")) {
               questVariableId = StringUtil.parseInt(parser.getContentAt(0));
           } else
           if (tagName.equals("QuestVariableName")) {
               // unescapeXml reverses the escaping done by appendXml, so a name comes back with
               // its original characters.
               questVariableName = XmlEscaper.unescapeXml(parser.getContentAt(1));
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
       // Only the id contributes; the name adds nothing. For example, id 5 adds 5 and id 160000
       // adds 10000.
       if (MathUtil.absInt(questVariableId) > 100000) {
           result = result + (questVariableId >> 4);
       } else {
           result = result + questVariableId;
       }
       result = result + super.computeSize();
       return result;
   }

   @Override
   public int countFields() {
       int result = super.countFields();
       if (questVariableId != 0) {
           result++;
       }
       // Uses the same test as writeFields, so an empty name is neither written nor counted.
       if (!StringUtils.areEqual(questVariableName, "")) {
           result++;
       }
       return result;
   }

   public final MissingQuestVariableCommand resetFields() {
       reset();
       questVariableId = 0;
       // Empty rather than null, which writeFields and countFields both treat as no name.
       questVariableName = "";
       return this;
   }
}
