/*
 * Holds one battle's usage report: integer arrays for troop, potion, battlecard, trap,
 * building-damage and tombstone data, plus a target user and a client version. The static helpers
 * do not build this record themselves; they feed the UsageBatcher singleton, whose sendBatch later
 * copies its three lists into a fresh instance. The record converts to and from two formats: a
 * binary form, where writeHeader, then countFields, then writeFields emit a short tag per present
 * field and readField reads the tags back, and an XML form built by appendXml and read by
 * handleResult. A null array or a zero int counts as absent and is left out of the binary form.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.ui.hud.HudScreen;

public class BattleUsage extends com.teltatra.soap.Record implements com.teltatra.app.util.ResultHandler {
   
   public int typeCode=-47863478;
   
   public int targetUser;
   public int clientVersion;
   
   /**
    * UsageBatcher.sendBatch fills these three from its lists, which addUnique builds as id and
    * negative-count pairs, for example [12, -2, 7, -1].
    */
   public int[] potionUsage;
   public int[] troopUsage;
   public int[] battlecardUsage;
   public int[] trapsTriggered;
   
   public int[] buildingDamage;
   public int[] tombstoneX;
   public int[] tombstoneY;
   
   public BattleUsage() {
   }
   
   /**
    * Records the slot usage; the batcher sends it later.
    */
   public static void recordUsage(int unitClassId, int usageSlot, UsageCallback callback) {

      // Returns before UsageBatcher.getInstance is reached, so in these modes no batcher is
      // created and no countdown starts.
      if (HudScreen.getInstance().getState().attackMode == 1 || HudScreen.getInstance().getState().attackMode == 2 || HudScreen.getInstance().getState().attackMode == 4 || HudScreen.getInstance().getState().attackMode == 7) {
         // usage is not recorded in these battle modes
         return;
      }

      // getInstance builds a new batcher when none exists; its init starts a 5.0 countdown and
      // enqueues it on BuildingQueue. Once sendBatch clears the instance, the next call here
      // starts a fresh batch.
      UsageBatcher batcher = UsageBatcher.getInstance();
      // Slot 0 goes to troops, 1 to potions and 2 to battlecards; any other slot is ignored.
      // Recording troop 12 twice gives the pair [12, -2].
      batcher = batcher.addRecord(unitClassId, usageSlot);
      // addCallback compares by reference, so the same callback object is added to the batch only
      // once.
      if (callback != null) {
         batcher.addCallback(callback);
      }
   }
   
   /**
    * Passes the whole array to the slot list's addAll rather than to addUnique, and does not check
    * attackMode.
    */
   public static void recordUsageSlots(int unitClassId[], int usageSlot, UsageCallback callback) {
      UsageBatcher batcher = UsageBatcher.getInstance();
      batcher = batcher.addIds(unitClassId, usageSlot);
      if (callback != null) {
         batcher.addCallback(callback);
      }
   }
   
   /**
    * Clears through resetFields so that every field starts at its absent value.
    */
   public static BattleUsage create() {
      return new BattleUsage().resetFields();
   }
   
   
   /**
    * Calls the Record base reset and then sets each field to null or 0. These are the same values
    * that writeFields and countFields skip.
    */
   public final BattleUsage resetFields() {
      reset();
      battlecardUsage = null;
      clientVersion = 0;
      buildingDamage = null;
      tombstoneX = null;
      tombstoneY = null;
      potionUsage = null;
      targetUser = 0;
      trapsTriggered = null;
      troopUsage = null;
      return this;
   }
   
   /**
    * Keeps only the link's target as recordId; the value string is not used.
    */
   @Override
   public void handle(com.teltatra.unit.Link link, String value) {
      this.recordId = link.getTarget();
   }
   
   /**
    * Each case tag has to match the short that writeFields writes for the same field. Any tag not
    * listed here goes to the Record base, which handles its own fields.
    */
   @Override
   public void readField(com.teltatra.collections.ValueReader source, final short fieldType) {  
       switch(fieldType) {
       case 1325: {
            battlecardUsage = source.readIntArray();
            break;
         }
       case 25296: {
            clientVersion = source.readInt();
            break;
         }
       case 18340: {
            buildingDamage = source.readIntArray();
            break;
         }
       case 22063: {
            tombstoneX = source.readIntArray();
            break;
         }
       case 4542: {
            tombstoneY = source.readIntArray();
            break;
         }
       case 1797: {
            potionUsage = source.readIntArray();
            break;
         }
       case -24273: {
            targetUser = source.readInt();
            break;
         }
       case -20494: {
            trapsTriggered = source.readIntArray();
            break;
         }
       case -31333: {
            troopUsage = source.readIntArray();
            break;
         }
         default:
         super.readField(source, fieldType);
         break;
       }
   }
   
   /**
    * The leading int is fixed for this record type. The count that follows is written before the
    * fields and must equal the number of tagged entries writeFields emits, so countFields repeats
    * writeFields' tests.
    */
   @Override
   public void writeHeader(com.teltatra.collections.DataWriter out) {
      out.writeInt(108833549);
      out.writeInt(countFields());
      writeFields(out);
   }
   
   /**
    * The array and int elements are written whether or not they are set. RecordId and CreatorId
    * appear only when nonzero, and the CreatorId element carries the flags field.
    */
   @Override
   public void appendXml(CharBuilder xml) {
      xml.appendString("<BattleUsage>");
         xml.appendString("<BattlecardUsage>");
         xml.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(battlecardUsage));
         xml.appendString("</BattlecardUsage>");
         xml.appendString("<ClientVersion>");
         xml.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(clientVersion));
         xml.appendString("</ClientVersion>");
         xml.appendString("<Hugo_BuildingDamage>");
         xml.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(buildingDamage));
         xml.appendString("</Hugo_BuildingDamage>");
         xml.appendString("<Hugo_TombstoneX>");
         xml.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(tombstoneX));
         xml.appendString("</Hugo_TombstoneX>");
         xml.appendString("<Hugo_TombstoneY>");
         xml.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(tombstoneY));
         xml.appendString("</Hugo_TombstoneY>");
         xml.appendString("<PotionUsage>");
         xml.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(potionUsage));
         xml.appendString("</PotionUsage>");
         xml.appendString("<TargetUser>");
         xml.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(targetUser));
         xml.appendString("</TargetUser>");
         xml.appendString("<TrapsTriggered>");
         xml.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(trapsTriggered));
         xml.appendString("</TrapsTriggered>");
         xml.appendString("<TroopUsage>");
         xml.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(troopUsage));
         xml.appendString("</TroopUsage>");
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
      
      xml.appendString("</BattleUsage>");
   }

   
   /**
    * The base fields go first. After them, each present field is written as its short tag followed
    * by an int or an int array.
    */
   @Override
   public void writeFields(com.teltatra.collections.DataWriter out) {
      super.writeFields(out);
      if (battlecardUsage != null) {
         out.writeShort((short) 1325);
         out.writeIntArray(battlecardUsage);
      }
      if (clientVersion != 0) {
         out.writeShort((short) 25296);
         out.writeInt(clientVersion);
      }
      if (buildingDamage != null) {
         out.writeShort((short) 18340);
         out.writeIntArray(buildingDamage);
      }
      if (tombstoneX != null) {
         out.writeShort((short) 22063);
         out.writeIntArray(tombstoneX);
      }
      if (tombstoneY != null) {
         out.writeShort((short) 4542);
         out.writeIntArray(tombstoneY);
      }
      if (potionUsage != null) {
         out.writeShort((short) 1797);
         out.writeIntArray(potionUsage);
      }
      if (targetUser != 0) {
         out.writeShort((short) -24273);
         out.writeInt(targetUser);
      }
      if (trapsTriggered != null) {
         out.writeShort((short) -20494);
         out.writeIntArray(trapsTriggered);
      }
      if (troopUsage != null) {
         out.writeShort((short) -31333);
         out.writeIntArray(troopUsage);
      }
   }
   
   

        
   /**
    * Reads elements until the parser runs out. Element names not listed are skipped, and because
    * CreatorId is stored in flags, appendXml output reads back into the same fields.
    */
   @Override
   public void handleResult(final com.teltatra.chat.io.SimpleXmlParser parser) {
      while (parser.nextElement()) {
         String tagName = parser.getTagName(); 
         if (tagName.equals("BattlecardUsage")) {
            battlecardUsage = com.teltatra.soap.IntArrayCodec.stringToIntArray(parser.readText(0)); 
         }
         else 
         if (tagName.equals("ClientVersion")) {
            clientVersion = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
         } 
         else 
         if (tagName.equals("Hugo_BuildingDamage")) {
            buildingDamage = com.teltatra.soap.IntArrayCodec.stringToIntArray(parser.readText(0)); 
         }
         else 
         if (tagName.equals("Hugo_TombstoneX")) {
            tombstoneX = com.teltatra.soap.IntArrayCodec.stringToIntArray(parser.readText(0)); 
         }
         else 
         if (tagName.equals("Hugo_TombstoneY")) {
            tombstoneY = com.teltatra.soap.IntArrayCodec.stringToIntArray(parser.readText(0)); 
         }
         else 
         if (tagName.equals("PotionUsage")) {
            potionUsage = com.teltatra.soap.IntArrayCodec.stringToIntArray(parser.readText(0)); 
         }
         else 
         if (tagName.equals("TargetUser")) {
            targetUser = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
         } 
         else 
         if (tagName.equals("TrapsTriggered")) {
            trapsTriggered = com.teltatra.soap.IntArrayCodec.stringToIntArray(parser.readText(0)); 
         }
         else 
         if (tagName.equals("TroopUsage")) {
            troopUsage = com.teltatra.soap.IntArrayCodec.stringToIntArray(parser.readText(0)); 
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
    * Only the two scalar fields are added; the arrays are not counted. A value whose magnitude is
    * above 100000 is shifted right by 4: a clientVersion of 200000 adds 12500 and one of -200000
    * adds -12500, while 5000 adds 5000.
    */
   @Override
   public int computeSize() {
      int size = 0;      
      
      if (com.teltatra.rfnative.rflib.MathUtil.absInt(clientVersion) > 100000) {
         size += clientVersion >> 4; 
      } else {
         size += clientVersion; 
      }
      
      if (com.teltatra.rfnative.rflib.MathUtil.absInt(targetUser) > 100000) {
         size += targetUser >> 4; 
      } else {
         size += targetUser; 
      }
      
      
      return size + super.computeSize();
   }  
   
   
   /**
    * Uses the same null and zero tests as writeFields, in the same order, so the header count
    * matches the fields that are written.
    */
   @Override
   public int countFields() {
      int numFields = super.countFields();
      
      if (battlecardUsage != null) {
         numFields++; 
      }
      
      if (clientVersion != 0) {
         numFields++; 
      }
      
      if (buildingDamage != null) {
         numFields++; 
      }
      
      if (tombstoneX != null) {
         numFields++; 
      }
      
      if (tombstoneY != null) {
         numFields++; 
      }
      
      if (potionUsage != null) {
         numFields++; 
      }
      
      if (targetUser != 0) {
         numFields++; 
      }
      
      if (trapsTriggered != null) {
         numFields++; 
      }
      
      if (troopUsage != null) {
         numFields++; 
      }
      
      
      return numFields;
   }
   

    
}
