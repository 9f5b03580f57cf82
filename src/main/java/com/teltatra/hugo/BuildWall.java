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
      BuildWall payload = create();
      payload.positionX = positionX;
      payload.positionY = positionY;
      payload.staticUnitClassId = wallClassId;

      // The payload is built before this check, so when delayB is anything but -1, nothing is sent
      // and the callback is never called.
      if (PlayerOptions.getInstance().delayB != -1) {
         return;
      }

      // When the task does not finish deferred, the wrapper shows a message instead of calling
      // back.
      BuildWallCallback wrapper = BuildWallCallback.wrap(callback);
      taskQueue.enqueueTask(taskQueue.createTask(payload).wrapWithListener(wrapper, null));
   }
   
   
   public static BuildWall create() {
      return new BuildWall().resetFields();
   }
   
   
   /**
    * Zeros mean absent: writeFields and countFields skip them, and a reset record reads them back
    * as zero.
    */
   public final BuildWall resetFields() {
      reset();
      positionX = 0;
      positionY = 0;
      staticUnitClassId = 0;
      return this;
   }
   
   @Override
   public void readField(com.teltatra.collections.ValueReader source, final short fieldType) {  
       // Tags must match writeFields. Unmatched tags go to the base record.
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
   
   @Override
   public void writeHeader(com.teltatra.collections.DataWriter word2) {
      // The field count comes before the fields and must agree with what writeFields emits.
      word2.writeInt(714460756);
      word2.writeInt(countFields());
      writeFields(word2);
   }
   
   @Override
   public void appendXml(CharBuilder word1) {
      word1.appendString("<BuildWall>");
         word1.appendString("<PositionX>");
         word1.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(positionX));
         word1.appendString("</PositionX>");
         word1.appendString("<PositionY>");
         word1.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(positionY));
         word1.appendString("</PositionY>");
         word1.appendString("<StaticUnitClassId>");
         word1.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(staticUnitClassId));
         word1.appendString("</StaticUnitClassId>");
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
      
      word1.appendString("</BuildWall>");
   }

   
   @Override
   public void writeFields(com.teltatra.collections.DataWriter word3) {
      // A wall at x or y of 0 omits that tag; the value still reads back as 0 because resetFields
      // zeroes it.
      super.writeFields(word3);
      if (positionX != 0) {
         word3.writeShort((short) 26189);
         word3.writeInt(positionX);
      }
      if (positionY != 0) {
         word3.writeShort((short) 8668);
         word3.writeInt(positionY);
      }
      if (staticUnitClassId != 0) {
         word3.writeShort((short) 3857);
         word3.writeInt(staticUnitClassId);
      }
   }
   
   

        
   @Override
   public void handleResult(final com.teltatra.chat.io.SimpleXmlParser parser) {
      // Unmatched elements are skipped and leave their fields unchanged.
      while (parser.nextElement()) {
         String word4 = parser.getTagName(); 
         if (word4.equals("PositionX")) {
            positionX = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
         } 
         else 
         if (word4.equals("PositionY")) {
            positionY = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
         } 
         else 
         if (word4.equals("StaticUnitClassId")) {
            staticUnitClassId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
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
      // A value over 100000 in absolute value is shifted right by 4. For example, a
      // staticUnitClassId of 160000 adds 10000, while a position of 12 adds 12.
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
   
   
   @Override
   public int countFields() {
      // Must mirror the tests in writeFields so the header count is right.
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
