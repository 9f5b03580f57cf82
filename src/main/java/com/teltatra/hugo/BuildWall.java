/*
 * Represents a request to place a wall at a grid position with a given wall class id. send fills
 * in a payload, queues it on the given LiveTaskQueue only when the player option delayB is -1, and
 * routes the finished task through BuildWallCallback. The binary and XML conversions follow the
 * same pattern as the other records here, and a zero coordinate or class id is left out of the
 * binary form.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.app.util.LiveTaskQueue;

/**
 * Place a wall down on the field
 *
 */
public class BuildWall extends com.teltatra.soap.Record {
   
   public int typeCode=-47863478;
   
   /**
    * A value of 0 is not written in binary. A reader that starts from resetFields still ends up
    * with 0.
    */
   public int positionX;
   public int positionY;
   public int staticUnitClassId;
   
      
   public BuildWall() {
   }
   
   /**
    * Sends a {@code BuildWall} action to the server when the player
    * option value is -1.
    *
    * @param taskQueue    the queue the action is sent through
    * @param positionX    the desired x position on the grid at which to place
    *                     the wall
    * @param positionY    the desired y position on the grid at which to place
    *                     the wall
    * @param wallClassId  the class id of the wall to be placed
    * @param callback     the callback to receive the result of the action
    */
   public static void send(LiveTaskQueue taskQueue, int positionX, int positionY,
                           int wallClassId, ResultCallback callback) {
      // The payload is filled in before the option check, so when that check returns early the
      // payload is dropped and the callback is never called.
      BuildWall payload = create();
      payload.positionX = positionX;
      payload.positionY = positionY;
      payload.staticUnitClassId = wallClassId;

      if (PlayerOptions.getInstance().delayB != -1) {
         return;
      }

      // Uses createTask, whereas BuyBackBonus uses createImmediateTask. The wrapper receives the
      // task when it completes.
      BuildWallCallback wrapper = BuildWallCallback.wrap(callback);
      taskQueue.enqueueTask(taskQueue.createTask(payload).wrapWithListener(wrapper, null));
   }
   
   
   public static BuildWall create() {
      return new BuildWall().resetFields();
   }
   
   
   /**
    * Puts the coordinates and class id back to 0, which is the absent value for writeFields.
    */
   public final BuildWall resetFields() {
      reset();
      positionX = 0;
      positionY = 0;
      staticUnitClassId = 0;
      return this;
   }
   
   /**
    * These tags must match the shorts in writeFields; other tags go to the base.
    */
   @Override
   public void readField(com.teltatra.collections.ValueReader source, final short fieldType) {  
       switch(fieldType) {
       case 3857: {
            staticUnitClassId = source.readInt();
            break;
         }
       case 8668: {
            positionY = source.readInt();
            break;
         }
       case 26189: {
            positionX = source.readInt();
            break;
         }
         default:
         super.readField(source, fieldType);
         break;
       }
   }
   
   /**
    * Writes the type int, then the field count from countFields, then the fields themselves.
    */
   @Override
   public void writeHeader(com.teltatra.collections.DataWriter out) {
      out.writeInt(714460756);
      out.writeInt(countFields());
      writeFields(out);
   }
   
   /**
    * The three elements are written even when they are 0, unlike the binary form.
    */
   @Override
   public void appendXml(CharBuilder xml) {
      xml.appendString("<BuildWall>");
         xml.appendString("<PositionX>");
         xml.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(positionX));
         xml.appendString("</PositionX>");
         xml.appendString("<PositionY>");
         xml.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(positionY));
         xml.appendString("</PositionY>");
         xml.appendString("<StaticUnitClassId>");
         xml.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(staticUnitClassId));
         xml.appendString("</StaticUnitClassId>");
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
      
      xml.appendString("</BuildWall>");
   }

   
   /**
    * Writes the base fields first, then each nonzero int with its tag.
    */
   @Override
   public void writeFields(com.teltatra.collections.DataWriter out) {
      super.writeFields(out);
      if (positionX != 0) {
         out.writeShort((short) 26189);
         out.writeInt(positionX);
      }
      if (positionY != 0) {
         out.writeShort((short) 8668);
         out.writeInt(positionY);
      }
      if (staticUnitClassId != 0) {
         out.writeShort((short) 3857);
         out.writeInt(staticUnitClassId);
      }
   }
   
   

        
   /**
    * Elements it does not recognize are skipped; CreatorId is read into flags.
    */
   @Override
   public void handleResult(final com.teltatra.chat.io.SimpleXmlParser parser) {
      while (parser.nextElement()) {
         String tagName = parser.getTagName(); 
         if (tagName.equals("PositionX")) {
            positionX = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
         } 
         else 
         if (tagName.equals("PositionY")) {
            positionY = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
         } 
         else 
         if (tagName.equals("StaticUnitClassId")) {
            staticUnitClassId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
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
    * With positionX 3, positionY 4 and class id 300000, the result is 3 + 4 + 18750 = 18757, plus
    * the base size.
    */
   @Override
   public int computeSize() {
      int size = 0;      
      
      if (com.teltatra.rfnative.rflib.MathUtil.absInt(positionX) > 100000) {
         size += positionX >> 4; 
      } else {
         size += positionX; 
      }
      
      if (com.teltatra.rfnative.rflib.MathUtil.absInt(positionY) > 100000) {
         size += positionY >> 4; 
      } else {
         size += positionY; 
      }
      
      if (com.teltatra.rfnative.rflib.MathUtil.absInt(staticUnitClassId) > 100000) {
         size += staticUnitClassId >> 4; 
      } else {
         size += staticUnitClassId; 
      }
      
      
      return size + super.computeSize();
   }  
   
   
   /**
    * Must match writeFields, which uses the same zero tests.
    */
   @Override
   public int countFields() {
      int numFields = super.countFields();
      
      if (positionX != 0) {
         numFields++; 
      }
      
      if (positionY != 0) {
         numFields++; 
      }
      
      if (staticUnitClassId != 0) {
         numFields++; 
      }
      
      
      return numFields;
   }
   

    
}
