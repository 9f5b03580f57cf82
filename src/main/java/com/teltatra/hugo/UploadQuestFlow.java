package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

/**
 * Request record with three strings. An empty string means the field is absent from the binary
 * form.
 */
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
    * Empty strings, not null, are the defaults, so writeFields and countFields skip any field left
    * unset.
    */
   public final UploadQuestFlow resetFields() {
      reset();
      passKey = "";
      questData = "";
      questFlowId = "";
      return this;
   }
   
   @Override
   public void readField(com.teltatra.collections.ValueReader source, final short fieldType) {  
       // Each tag must match the one writeFields writes for the same field. Unknown tags fall
       // through to the base record.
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
   
   @Override
   public void writeHeader(com.teltatra.collections.DataWriter word2) {
      // The count goes out before the fields, so it must equal the number of tags writeFields
      // actually emits.
      word2.writeInt(-2041489975);
      word2.writeInt(countFields());
      writeFields(word2);
   }
   
   @Override
   public void appendXml(CharBuilder word1) {
      word1.appendString("<UploadQuestFlow>");
         word1.appendString("<PassKey>");
         word1.appendString(com.teltatra.soap.XmlEscaper.escapeXml(passKey));
         word1.appendString("</PassKey>");
         word1.appendString("<RQQuestData>");
         word1.appendString(com.teltatra.soap.XmlEscaper.escapeXml(questData));
         word1.appendString("</RQQuestData>");
         word1.appendString("<RQQuestFlowID>");
         word1.appendString(com.teltatra.soap.XmlEscaper.escapeXml(questFlowId));
         word1.appendString("</RQQuestFlowID>");
      if (recordId != 0) {
         word1.appendString("<RecordId>");
         word1.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(recordId));
         word1.appendString("</RecordId>");
      } 
      if (flags != 0) {
         word1.appendString("<CreatorId>");
         word1.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(flags));
         word1.appendString("</CreatorId>");
      } 
      
      word1.appendString("</UploadQuestFlow>");
   }

   
   @Override
   public void writeFields(com.teltatra.collections.DataWriter word3) {
      super.writeFields(word3);
      if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(passKey, "")) {
         word3.writeShort((short) -17291);
         word3.writeString(passKey);
      }
      if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(questData, "")) {
         word3.writeShort((short) -15576);
         word3.writeString(questData);
      }
      if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(questFlowId, "")) {
         word3.writeShort((short) 41);
         word3.writeString(questFlowId);
      }
   }
   
   

        
   @Override
   public void handleResult(final com.teltatra.chat.io.SimpleXmlParser parser) {
      // Unmatched elements are skipped and leave their fields unchanged. Strings are read with
      // readText(1) and unescaped; integers are read with readText(0).
      while (parser.nextElement()) {
         String word4 = parser.getTagName(); 
         if (word4.equals("PassKey")) {
            passKey = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1)); 
         }
         else 
         if (word4.equals("RQQuestData")) {
            questData = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1)); 
         }
         else 
         if (word4.equals("RQQuestFlowID")) {
            questFlowId = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1)); 
         }
         
         
         
         else 
         if (word4.equals("RecordId")) {
            recordId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
         } 
         else 
         if (word4.equals("CreatorId")) {
            flags = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
         }
      }
   }

   @Override
   public int computeSize() {
      // None of this record's strings add to the size, so only the base record counts.
      int size = 0;      
      
      
      return size + super.computeSize();
   }  
   
   
   @Override
   public int countFields() {
      // Each test must mirror writeFields, or the header count will disagree with the tags that
      // follow it.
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
