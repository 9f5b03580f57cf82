/*
 * Carries a bonus streak group id. buyBack fills in the record and queues it as an immediate task
 * on GameScreen.taskQueue, with BuyBackCallbackWrapper receiving the result. In XML the id travels
 * under RecordIdOfBonusStreakGroup, and in binary it is left out when it is 0.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.LiveTaskQueue;

public class BuyBackBonus extends com.teltatra.soap.Record {
   
   public int typeCode=-47863478;
   
   public int bonusStreakGroupId;
   
      
   public BuyBackBonus() {
   }
   
   /**
    * Unlike BuildWall.send, there is no option check here, so every call queues a task.
    */
   public static void buyBack(int bonusId, BuyBackCallback callback) {
      BuyBackBonus payload = create();
      LiveTaskQueue taskQueue = GameScreen.taskQueue;
      payload.bonusStreakGroupId = bonusId;
      BuyBackCallbackWrapper wrap = BuyBackCallbackWrapper.wrap(callback);
      taskQueue.enqueueTask(taskQueue.createImmediateTask(payload).wrapWithListener(wrap, null));
   }
   
   
   public static BuyBackBonus create() {
      return new BuyBackBonus().resetFields();
   }
   
   
   public final BuyBackBonus resetFields() 
   {
      reset();
      bonusStreakGroupId = 0;
      return this;
   }
   
   /**
    * This tag has to match the one in writeFields; any other tag goes to the base.
    */
   @Override
   public void readField(com.teltatra.collections.ValueReader source, final short fieldType) {  
       switch(fieldType) {
       case -25693: {
            bonusStreakGroupId = source.readInt();
            break;
         }
         default:
         super.readField(source, fieldType);
         break;
       }
   }
   
   /**
    * Writes the type int, then the count, then the fields.
    */
   @Override
   public void writeHeader(com.teltatra.collections.DataWriter out) {
      out.writeInt(745259857);
      out.writeInt(countFields());
      writeFields(out);
   }
   
   /**
    * The XML element name for the id is different from the field name, and handleResult reads it
    * under that same name.
    */
   @Override
   public void appendXml(CharBuilder xml) {
      xml.appendString("<BuyBackBonus>");
         xml.appendString("<RecordIdOfBonusStreakGroup>");
         xml.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(bonusStreakGroupId));
         xml.appendString("</RecordIdOfBonusStreakGroup>");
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
      
      xml.appendString("</BuyBackBonus>");
   }

   
   /**
    * A bonusStreakGroupId of 0 is left out.
    */
   @Override
   public void writeFields(com.teltatra.collections.DataWriter out) {
      super.writeFields(out);
      if (bonusStreakGroupId != 0) {
         out.writeShort((short) -25693);
         out.writeInt(bonusStreakGroupId);
      }
   }
   
   

        
   /**
    * Unknown elements are skipped; CreatorId is read into flags.
    */
   @Override
   public void handleResult(final com.teltatra.chat.io.SimpleXmlParser parser) {
      while (parser.nextElement()) {
         String tagName = parser.getTagName(); 
         if (tagName.equals("RecordIdOfBonusStreakGroup")) {
            bonusStreakGroupId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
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
    * An id of 150000 adds 9375, while an id of 900 adds 900.
    */
   @Override
   public int computeSize() {
      int size = 0;      
      
      if (com.teltatra.rfnative.rflib.MathUtil.absInt(bonusStreakGroupId) > 100000) {
         size += bonusStreakGroupId >> 4; 
      } else {
         size += bonusStreakGroupId; 
      }
      
      
      return size + super.computeSize();
   }  
   
   
   @Override
   public int countFields() {
      int numFields = super.countFields();
      
      if (bonusStreakGroupId != 0) {
         numFields++; 
      }
      
      
      return numFields;
   }
   

    
}
