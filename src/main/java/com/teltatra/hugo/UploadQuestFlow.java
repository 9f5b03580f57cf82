/*
 * Holds three strings, a pass key, quest data and a quest flow id, with the empty string used as
 * the absent value. No helper in this class sends it. In binary, empty strings are left out. In
 * XML, all three are escaped on write and unescaped on read. computeSize adds nothing for the
 * strings.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class UploadQuestFlow extends com.teltatra.soap.Record {
   
   public int typeCode=-47863478;
   
   public java.lang.String passKey;
   public java.lang.String questData;
   public java.lang.String questFlowId;
   
      
   public UploadQuestFlow() {
   }   
   
   public static UploadQuestFlow create() {
      return new UploadQuestFlow().resetFields();
   }
   
   
   /**
    * Sets the fields to the empty string rather than null, which matches the comparison
    * writeFields and countFields make against the empty string.
    */
   public final UploadQuestFlow resetFields() {
      reset();
      passKey = "";
      questData = "";
      questFlowId = "";
      return this;
   }
   
   /**
    * These tags must match the shorts in writeFields; other tags go to the base.
    */
   @Override
   public void readField(com.teltatra.collections.ValueReader source, final short fieldType) {  
       switch(fieldType) {
       case -17291: {
            passKey = source.readString();
            break;
         }
       case -15576: {
            questData = source.readString();
            break;
         }
       case 41: {
            questFlowId = source.readString();
            break;
         }
         default:
         super.readField(source, fieldType);
         break;
       }
   }
   
   /**
    * Writes the type int, then the field count, then the fields, and the count must agree with
    * writeFields.
    */
   @Override
   public void writeHeader(com.teltatra.collections.DataWriter out) {
      out.writeInt(-2041489975);
      out.writeInt(countFields());
      writeFields(out);
   }
   
   /**
    * Each string is escaped before it is appended, so markup characters in the quest data cannot
    * split the element.
    */
   @Override
   public void appendXml(CharBuilder xml) {
      xml.appendString("<UploadQuestFlow>");
         xml.appendString("<PassKey>");
         xml.appendString(com.teltatra.soap.XmlEscaper.escapeXml(passKey));
         xml.appendString("</PassKey>");
         xml.appendString("<RQQuestData>");
         xml.appendString(com.teltatra.soap.XmlEscaper.escapeXml(questData));
         xml.appendString("</RQQuestData>");
         xml.appendString("<RQQuestFlowID>");
         xml.appendString(com.teltatra.soap.XmlEscaper.escapeXml(questFlowId));
         xml.appendString("</RQQuestFlowID>");
      if (recordId != 0) {
         xml.appendString("<RecordId>");
         xml.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(recordId));
         xml.appendString("</RecordId>");
      } 
      if (flags != 0) {
         xml.appendString("<CreatorId>");
         xml.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(flags));
         xml.appendString("</CreatorId>");
      } 
      
      xml.appendString("</UploadQuestFlow>");
   }

   
   /**
    * A field equal to the empty string is not written, so a reader starting from resetFields gets
    * the empty string back.
    */
   @Override
   public void writeFields(com.teltatra.collections.DataWriter out) {
      super.writeFields(out);
      if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(passKey, "")) {
         out.writeShort((short) -17291);
         out.writeString(passKey);
      }
      if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(questData, "")) {
         out.writeShort((short) -15576);
         out.writeString(questData);
      }
      if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(questFlowId, "")) {
         out.writeShort((short) 41);
         out.writeString(questFlowId);
      }
   }
   
   

        
   /**
    * The three strings are read with readText(1) and then unescaped, which reverses escapeXml in
    * appendXml. The ints are read with readText(0).
    */
   @Override
   public void handleResult(final com.teltatra.chat.io.SimpleXmlParser parser) {
      while (parser.nextElement()) {
         String tagName = parser.getTagName(); 
         if (tagName.equals("PassKey")) {
            passKey = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1)); 
         }
         else 
         if (tagName.equals("RQQuestData")) {
            questData = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1)); 
         }
         else 
         if (tagName.equals("RQQuestFlowID")) {
            questFlowId = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1)); 
         }
         
         
         
         else 
         if (tagName.equals("RecordId")) {
            recordId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
         } 
         else 
         if (tagName.equals("CreatorId")) {
            flags = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
         }
      }
   }

   /**
    * Strings add nothing here, so the result is just the base size.
    */
   @Override
   public int computeSize() {
      int size = 0;      
      
      
      return size + super.computeSize();
   }  
   
   
   /**
    * Uses the same empty-string tests as writeFields, so the header count matches the fields
    * written.
    */
   @Override
   public int countFields() {
      int numFields = super.countFields();
      
      if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(passKey, "")) {
         numFields++; 
      }
      
      if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(questData, "")) {
         numFields++; 
      }
      
      if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(questFlowId, "")) {
         numFields++; 
      }
      
      
      return numFields;
   }
   

    
}
